/*
 * Handler for payment result messages: each message's obj is parsed into a Result, and for RQF_PAY
 * or RQF_LOGIN its result text is shown as a short toast on the remote's context.
 */
package net.jallara.mobile.game;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.jallara.mobile.game.pay.Result;

/**
 * 支付结果处理
 */
final class PayResultHandler extends Handler {
	
	private SdkRemote remote;

	PayResultHandler(SdkRemote remote) {
		super();
		this.remote = remote;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The cast runs before what is checked, so every message must carry a String obj, even one
		// with an unknown what.
		Result result = new Result((String) msg.obj);

		switch (msg.what) {
		case SdkRemote.RQF_PAY:
		case SdkRemote.RQF_LOGIN: {// 登录和支付结果相同
			Toast.makeText(remote.context, result.getResult(),Toast.LENGTH_SHORT).show();

			break;
		}
		default:
			break;
		}
	}
	
}
