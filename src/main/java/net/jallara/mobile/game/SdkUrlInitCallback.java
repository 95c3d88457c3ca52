/*
 * Continues SDK start-up once the server address arrives. The returned host replaces
 * ApiContants.API_HOSTS. A saved uid and token are then checked through userVerification. If
 * either is empty, activation is requested instead. Results reach the given callback through
 * UserVerifyCallback or ForwardActiveCallback.
 */
package net.jallara.mobile.game;

import android.app.Activity;
import android.text.TextUtils;

import net.jallara.mobile.game.api.ApiContants;
import net.jallara.mobile.game.api.ApiTask;
import net.jallara.mobile.game.callback.GetSdkUrlCallback;
import net.jallara.mobile.game.callback.UserActiveCallback;

/**
 * 回调SDK地址初始化完成 
 * 
 */
final class SdkUrlInitCallback implements GetSdkUrlCallback{
	
	private final	Activity activity;
	private final UserActiveCallback  callback;
	JallaraGameSDK sdk;
	
	SdkUrlInitCallback(JallaraGameSDK sdk,Activity activity,UserActiveCallback callback){
		this.sdk=sdk;
		this.activity=activity;
		this.callback=callback;
	}

	@Override
	public final void onSuccess(String apiHost) {
		//更改HOST,此地址从服务端获取
		ApiContants.API_HOSTS=apiHost;
		//开始本地用户激活
		SdkRemote sdkRemote = sdk.getSdkRemote(activity);
		//先检测后去保存的本地信息是否完整
		if(!TextUtils.isEmpty(sdk.mAccountVerify.getSaveUid()) && !TextUtils.isEmpty(sdk.mAccountVerify.getSaveToken())){
			// UserVerifyCallback gets this instance so it can reach sdk and open the login screen
			// on a token error.
			sdkRemote.userVerification(sdk.mAccountVerify.getSaveUid(), sdk.mAccountVerify.getSaveToken(), new UserVerifyCallback(this, callback, activity));
		}else{
			//本地用户信息不完整，那就调用用户激活接口
			sdkRemote.activeUser(new ForwardActiveCallback(this, callback));
		}
	}

	@Override
	public final void onFailure(String error) {
		if(callback!=null){
			// The error text received is dropped; the caller gets ApiTask.ERROR and a fixed
			// message.
			callback.onFailure(ApiTask.ERROR, "SDK服务端地址初始化失败!");
		}
	}
}
