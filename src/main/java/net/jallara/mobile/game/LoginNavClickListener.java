/*
 * Navigation click handler that finishes the current SdkActivity and then opens the login screen
 * through the SDK.
 */
package net.jallara.mobile.game;

import android.view.View;

final class LoginNavClickListener implements View.OnClickListener{
	
	private SdkActivity activity;
	
	LoginNavClickListener(SdkActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
		//打开登录界面
		activity.mJallaraGameSDK.showUIUserLogin(activity);
	}
	
}
