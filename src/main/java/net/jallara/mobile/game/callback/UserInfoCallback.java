/*
 * Passes the fetched User on success, or error text on failure.
 */
package net.jallara.mobile.game.callback;

import net.jallara.mobile.game.model.User;

/**
 * 用户信息回调
 */
public interface UserInfoCallback {

    void onSuccess(User user);

    void onFailure(String error);
}
