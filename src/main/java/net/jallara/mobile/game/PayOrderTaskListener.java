/*
 * Receives the order created by the server and runs the payment on a new PayThread, keeping the
 * blocking PayTask.pay call off the calling thread. If the order request itself fails,
 * onPayFailure receives callbackId, which is null unless assigned from outside this class.
 */
package net.jallara.mobile.game;

import net.jallara.mobile.game.api.OnTaskListener;
import net.jallara.mobile.game.callback.PayDoneCallback;
import net.jallara.mobile.game.model.OrderModel;

final class PayOrderTaskListener implements OnTaskListener {
    SdkRemote remote;
    String callbackId;
    private final PayDoneCallback callback;

    PayOrderTaskListener(SdkRemote remote, PayDoneCallback payDoneCallback) {
        this.remote = remote;
        this.callback = payDoneCallback;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object data) {
        OrderModel orderModel = (OrderModel) data;
        PayThread payThread = new PayThread(this, this.callback);
        // model must be set before start(), because run reads it immediately.
        payThread.model = orderModel;
        payThread.start();
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        if (this.callback != null) {
            this.callback.onPayFailure(this.callbackId, errorCode, errorMsg);
        }
    }
}
