/*
 * Notifies, with no arguments, that the token has become invalid.
 */
package net.jallara.mobile.game.callback;

/**
 * Token失效回调
 */
public interface UserTokenInvalidCallback {

    void onTokenInvalid();
}
