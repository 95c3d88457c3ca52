/*
 * Navigation click handler that finishes the current SdkActivity, then asks the SDK to show the
 * change-password screen, passing the finishing activity as context.
 */
package net.jallara.mobile.game;

import android.view.View;

final class ChangePwdNavClickListener implements View.OnClickListener{
	
	private SdkActivity activity;
	
	ChangePwdNavClickListener(SdkActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
		//打开更改密码界面
		activity.mJallaraGameSDK.showUIChangePwd(activity);
	}
	
}
