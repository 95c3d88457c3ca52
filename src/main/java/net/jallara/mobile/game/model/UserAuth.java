/*
 * Holds uid and token. JsonUtils builds it through the no-argument constructor, while the
 * two-argument one sets the pair directly.
 */
package net.jallara.mobile.game.model;

import net.jallara.mobile.game.parser.JsonKey;

/**
 * 用户凭证
 */
public class UserAuth {
    @JsonKey("uid")
    private String uid;
    @JsonKey("token")
    private String token;

    public UserAuth() {
    }

    public UserAuth(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
