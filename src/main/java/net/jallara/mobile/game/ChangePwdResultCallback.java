/*
 * Receives the outcome of a password change: success shows a long toast, closes this screen and
 * opens user info through the SDK; failure shows the error text in the activity's validation
 * dialog.
 */
package net.jallara.mobile.game;

import android.widget.Toast;

import net.jallara.mobile.game.callback.UserChangePwdCallback;

final class ChangePwdResultCallback implements UserChangePwdCallback{
	
	private SdkActivity activity;
	
	ChangePwdResultCallback(SdkActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onSuccess() {
		Toast.makeText(activity, R.string.jallara_changepwd_success, Toast.LENGTH_LONG).show();
		activity.finish();
		//打开用户中心
		activity.mJallaraGameSDK.showUIUserInfo(activity);
	}

	@Override
	public final void onFailure(String error) {
		activity.showValidateDialog(error);
	}
	
}
