/*
 * Relays the result of checking a saved login to the caller's callback, when one is given.
 */
package net.jallara.mobile.game;

import android.app.Activity;

import net.jallara.mobile.game.api.ApiTask;
import net.jallara.mobile.game.callback.UserActiveCallback;

/**
 * 用户校验的回调监听，返回码为20001时打开登录界面
 * 
 *
 */
final class UserVerifyCallback implements UserActiveCallback{
	
	private SdkUrlInitCallback parent;
	private final UserActiveCallback callback;
	private final Activity activity;
	
	UserVerifyCallback(SdkUrlInitCallback parent,UserActiveCallback callback,Activity activity){
		this.parent=parent;
		this.callback=callback;
		this.activity=activity;
	}
	
	@Override
	public final void onSuccess(String uid, String token) {
		if(callback!=null){
			callback.onSuccess(uid, token);
		}
	}

	@Override
	public final void onFailure(String retCode, String message) {
		if(callback!=null){
			callback.onFailure(retCode, message);
		}
		// The caller is notified first; only when retCode equals ApiTask.TOKEN_ERROR does the
		// login screen then open on the stored activity through the parent's SDK.
		if(ApiTask.TOKEN_ERROR.equals(retCode)){
			//打开登录界面
			parent.sdk.showUIUserLogin(activity);
		}
	}

}
