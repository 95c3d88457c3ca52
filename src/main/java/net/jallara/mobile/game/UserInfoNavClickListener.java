/*
 * Navigation click handler that finishes the current SdkActivity, then asks the SDK to show the
 * user info screen.
 */
package net.jallara.mobile.game;

import android.view.View;

final class UserInfoNavClickListener implements View.OnClickListener{
	
	private SdkActivity activity;
	
	UserInfoNavClickListener(SdkActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
		//进入用户中心
		activity.mJallaraGameSDK.showUIUserInfo(activity);
	}
	
}
