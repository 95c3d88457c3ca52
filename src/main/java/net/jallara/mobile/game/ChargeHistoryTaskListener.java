/*
 * Bridges the generic API task result to the charge-history callback: success casts the payload to
 * a list of ChargeHistory and passes it on when a callback exists; failure only logs the code and
 * message, and the callback is not called.
 */
package net.jallara.mobile.game;

import java.util.List;

import net.jallara.mobile.game.api.OnTaskListener;
import net.jallara.mobile.game.log.Log;
import net.jallara.mobile.game.model.ChargeHistory;

/**
 * 充值历史结果回调
 * 
 *
 */
final class ChargeHistoryTaskListener implements OnTaskListener{

	private final SdkActivity.OnChargeHistoryReturn callback;
	
	ChargeHistoryTaskListener(SdkRemote remote,SdkActivity.OnChargeHistoryReturn callback){
		this.callback=callback;
	}

	@Override
	public final void onStart() {
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object data) {
		List<ChargeHistory> list = (List<ChargeHistory>)data;
		if(callback!=null){
			callback.onChargeHistoryReturn(list);
		}
	}

	@Override
	public final void onFailure(String errorCode, String message) {
		Log.d("ApiTest", "errorCode:" + errorCode + "," + message);
	}
	
}
