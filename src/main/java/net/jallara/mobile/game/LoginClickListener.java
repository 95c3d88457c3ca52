/*
 * Forwards a login button click to the owning SdkActivity's doLogin; the clicked view is ignored.
 */
package net.jallara.mobile.game;

import android.view.View;

final class LoginClickListener implements View.OnClickListener{
	
	private SdkActivity activity;
	
	LoginClickListener(SdkActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.doLogin();
	} 
}
