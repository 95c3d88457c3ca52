/*
 * Forwards a change-password button click to the owning SdkActivity's doChangePwd; the clicked
 * view itself is ignored.
 */
package net.jallara.mobile.game;

import android.view.View;

final class ChangePwdClickListener implements View.OnClickListener{
	
	private SdkActivity activity;
	
	ChangePwdClickListener(SdkActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		//更改处理
		activity.doChangePwd();
	}
}
