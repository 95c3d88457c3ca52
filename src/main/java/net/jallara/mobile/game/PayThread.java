/*
 * Runs one payment on its own thread. It appends the URL-encoded sign and the remote's sign type
 * to the order URL, passes the string to PayTask.pay, which blocks until done, and parses the raw
 * result with Result. On success it builds an Order from the parsed fields plus the order's
 * callback value and calls onPaySucess. Otherwise it calls onPayFailure and also sends the raw
 * result to the remote's handler as RQF_PAY.
 */
package net.jallara.mobile.game;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;

import net.jallara.mobile.game.callback.PayDoneCallback;
import net.jallara.mobile.game.log.Log;
import net.jallara.mobile.game.model.Order;
import net.jallara.mobile.game.model.OrderModel;
import net.jallara.mobile.game.pay.Result;

final class PayThread extends Thread {
    private final PayDoneCallback callback;
    private PayOrderTaskListener listener;

    PayThread(PayOrderTaskListener listener, PayDoneCallback payDoneCallback) {
        this.listener = listener;
        this.callback = payDoneCallback;
    }

    OrderModel model;

    @Override
    public final void run() {
        String signedPayMessage = model.url;
        // The one-argument URLEncoder.encode uses the platform default charset. For example, "x y"
        // becomes "x+y".
        String encode = URLEncoder.encode(model.sign);
        // Example: with url "a=1" and sign "x y", the string becomes a=1&sign="x+y"& followed by
        // getSignType().
        signedPayMessage+="&sign=\""+encode+"\"&"+listener.remote.getSignType();

        Log.d("ExternalPartner", "start pay");
        String rawResult = new PayTask(listener.remote.context).pay(signedPayMessage); //start pay
        // Without a callback the result is neither parsed nor sent to the handler; only the pay
        // call itself happens.
        if (this.callback != null) {
            Result result = new Result(rawResult);
            if (result.isOK()) {
                Order order = new Order();
                order.out_trade_no = result.getmOrderNo();
                order.body = result.getmBody();
                order.subject = result.getmSubject();
                order.total_fee = result.getmTotalFee();
                order.callback = model.callback;
                this.callback.onPaySucess(order);
            } else {
                this.callback.onPayFailure(model.callback, result.getErrorCode(), result.getResult());
                Message msg = new Message();
                msg.what = SdkRemote.RQF_PAY;
                msg.obj = rawResult;
                listener.remote.mHandler.sendMessage(msg);
            }
        }
    }
}
