/*
 * Both branches finish the activity first; only when the SDK's AccountVerify reports a logged-in
 * state does the user info screen open afterwards.
 */
package net.jallara.mobile.game;

import android.view.View;

//如果已经登陆，则打开用户中心，否则关闭该Activity
final class LoginStateClickListener implements View.OnClickListener{
	
	private SdkActivity activity;
	
	LoginStateClickListener(SdkActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(activity.mJallaraGameSDK.getAccountVerify().isLogin()){
			activity.finish();
			activity.mJallaraGameSDK.showUIUserInfo(activity);
		}else{
			activity.finish();
		}
	}
	
}
