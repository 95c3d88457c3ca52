/*
 * Fills the user info screen from a fetched User and then shows the content. On failure the prompt
 * shows the error text instead.
 */
package net.jallara.mobile.game;

import android.widget.TextView;

import net.jallara.mobile.game.callback.UserInfoCallback;
import net.jallara.mobile.game.model.User;
import net.jallara.mobile.game.view.PromptView;

final class UserInfoDisplayCallback implements UserInfoCallback{
	
	private SdkActivity activity;
	private final TextView usernameView;
	private final TextView passwordView;
	private final PromptView promptView;
	
	UserInfoDisplayCallback(SdkActivity activity,TextView usernameView,TextView passwordView,PromptView promptView){
		this.activity=activity;
		this.usernameView=usernameView;
		this.passwordView=passwordView;
		this.promptView=promptView;
	}
	
	@Override
	public final void onSuccess(User u) {
		// append keeps any label already in the view; the + "" turns a null name into the text
		// null rather than failing.
		usernameView.append(u.getUsername() + "");
		if(!u.isSetPass()){
			passwordView.append(activity.getString(R.string.jallara_user_password_empty));
		}else{
			// The password shown is the one saved locally in AccountVerify, not a value from the
			// User.
			passwordView.append(activity.mJallaraGameSDK.getAccountVerify().getSavePassword() + "");
		}
		promptView.showContent();
	}

	@Override
	public final void onFailure(String error) {
		promptView.showPrompt(error);
	}
	
}
