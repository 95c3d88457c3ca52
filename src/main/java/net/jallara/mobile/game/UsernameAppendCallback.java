/*
 * After a successful user-info fetch, appends a name to the charge-history username label. The
 * name comes from the user held by the SDK's AccountVerify, not from the User passed in. Failures
 * are ignored, so the label stays unchanged.
 */
package net.jallara.mobile.game;

import android.widget.TextView;

import net.jallara.mobile.game.callback.UserInfoCallback;
import net.jallara.mobile.game.model.User;

/**
 * 用户名拼接
 * 
 *
 */
final class UsernameAppendCallback implements UserInfoCallback{
	
	private SdkActivity activity;
	
	UsernameAppendCallback(SdkActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onSuccess(User u) {
		TextView usernameText = (TextView)activity.findViewById(R.id.jallara_chargehistory_username);
		usernameText.append(activity.mJallaraGameSDK.getAccountVerify().getUser().getUsername());
	}

	@Override
	public final void onFailure(String error) {
	}

}
