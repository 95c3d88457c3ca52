/*
 * Relays activation results unchanged to the wrapped UserActiveCallback. SdkUrlInitCallback uses
 * it when no saved login exists. With a null callback both outcomes do nothing, and the parent
 * argument is not kept.
 */
package net.jallara.mobile.game;

import net.jallara.mobile.game.callback.UserActiveCallback;

/**
 * 激活的结果回调到初始化监听中
 * 
 *
 */
final class ForwardActiveCallback implements UserActiveCallback{
	
	private final UserActiveCallback callback;
	
	ForwardActiveCallback(SdkUrlInitCallback parent,UserActiveCallback callback){
		this.callback=callback;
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
	}

	
}
