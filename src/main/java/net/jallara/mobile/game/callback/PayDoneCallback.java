/*
 * Delivers the paid Order on success, or the callback, error code and message on failure.
 */
package net.jallara.mobile.game.callback;

import net.jallara.mobile.game.model.Order;

/**
 * 支付结果回调
 */
public interface PayDoneCallback {

    void onPaySucess(Order order);

    void onPayFailure(String callback, String errorCode, String errorMsg);
}
