/*
 * Navigation click handler that finishes the current SdkActivity and then opens the charge-history
 * screen through the SDK, using that activity as context.
 */
package net.jallara.mobile.game;

import android.view.View;

final class ChargeHistoryNavClickListener implements View.OnClickListener{
	
	private SdkActivity activity;
	
	ChargeHistoryNavClickListener(SdkActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
		//进入用户充值历史界面
		activity.mJallaraGameSDK.showUIChargeHistory(activity);
	}
	
}
