/*
 * Signals a successful password change, or gives the failure's error text.
 */
package net.jallara.mobile.game.callback;

/**
 * 修改密码结果回调
 */
public interface UserChangePwdCallback {

    void onSuccess();

    void onFailure(String error);
}
