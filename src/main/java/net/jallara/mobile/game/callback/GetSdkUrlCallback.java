/*
 * Reports the SDK server address on success, or error text on failure.
 */
package net.jallara.mobile.game.callback;

/**
 * 获取SDK服务端地址的回调
 */
public interface GetSdkUrlCallback {

    void onSuccess(String apiHost);

    void onFailure(String error);
}
