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
		// msg.obj must be a String, and it is parsed for every message, even for codes that fall
		// to default.
		Result result = new Result((String) msg.obj);

		switch (msg.what) {
		case 1:
		// Codes 1 and 2 match RQF_PAY and RQF_LOGIN in SdkRemote.
		case 2: {// 登录和支付结果相同
			Toast.makeText(remote.context, result.getResult(),Toast.LENGTH_SHORT).show();

			break;
		}
		default:
			break;
		}
	}
	
}
