/*
 * Click handler that finishes the current SdkActivity and then opens the user info screen through
 * the SDK.
 */
package net.jallara.mobile.game;

import android.view.View;

final class UserInfoClickListener implements View.OnClickListener{
	
	private SdkActivity activity;
	
	UserInfoClickListener(SdkActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
		//进入用户中心
		activity.mJallaraGameSDK.showUIUserInfo(activity);
	}
	
}
