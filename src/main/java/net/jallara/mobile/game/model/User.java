/*
 * Filled from username and setPass; setPass stays false when its key is absent or null.
 */
package net.jallara.mobile.game.model;

import net.jallara.mobile.game.parser.JsonKey;

/**
 * 用户信息
 */
public class User {
    @JsonKey("username")
    private String username;
    @JsonKey("setPass")
    private boolean setPass;

    public String getUsername() {
        return username;
    }

    public boolean isSetPass() {
        return setPass;
    }
}
