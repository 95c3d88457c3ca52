/*
 * Thrown by JsonUtils when reflection or a typed JSON read fails, keeping that failure as its
 * cause.
 */
package net.jallara.mobile.game.parser;

public class JSONParserException extends Exception {
    private static final long serialVersionUID = 1L;

    public JSONParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
