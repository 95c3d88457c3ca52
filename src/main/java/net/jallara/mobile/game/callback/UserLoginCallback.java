/*
 * Passes uid and token after login, or error text on failure.
 */
package net.jallara.mobile.game.callback;

/**
 * 用户登录结果回调
 */
public interface UserLoginCallback {

    void onSuccess(String uid, String token);

    void onFailure(String error);
}
