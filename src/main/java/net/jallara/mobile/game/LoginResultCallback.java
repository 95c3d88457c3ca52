/*
 * Handles the login result. On success the uid and token go to the SDK's registered active
 * callback when one is set, then this screen closes and user info opens. Failures appear in the
 * validation dialog.
 */
package net.jallara.mobile.game;

import net.jallara.mobile.game.callback.UserLoginCallback;

final class LoginResultCallback implements UserLoginCallback{
	
	private SdkActivity activity;
	
	LoginResultCallback(SdkActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onSuccess(String uid, String token) {
		//将返回回到游戏中
		if(activity.mJallaraGameSDK.getUserActiveCallback()!=null){
			activity.mJallaraGameSDK.getUserActiveCallback().onSuccess(uid, token);
		}
		//登录成功后，打开用户中心
		activity.finish();
		//进入用户中心
		activity.mJallaraGameSDK.showUIUserInfo(activity);
	}

	@Override
	public final void onFailure(String error) {
		activity.showValidateDialog(error);
	}
	
}
