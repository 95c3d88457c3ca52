/*
 * Stand-in for the pay service's client (a billing service, not rebuilt here). It answers unpaid,
 * resultStatus 6001. Only a test's own call, through the package-private flag below, makes it
 * answer paid (9000) with the order string in result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static boolean answerPaid = false;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户取消支付};result={}";
    }
}
