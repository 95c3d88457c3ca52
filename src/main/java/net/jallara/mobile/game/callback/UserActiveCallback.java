/*
 * Gives uid and token on success, or an error code and message.
 */
package net.jallara.mobile.game.callback;

/**
 * 用户激活、校验及登录结果回调
 */
public interface UserActiveCallback {

    void onSuccess(String uid, String token);

    void onFailure(String errorCode, String errorMsg);
}
