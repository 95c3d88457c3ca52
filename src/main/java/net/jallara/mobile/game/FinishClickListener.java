/*
 * Click handler that closes the owning SdkActivity when any view it is attached to is clicked.
 */
package net.jallara.mobile.game;

import android.view.View;

final class FinishClickListener implements View.OnClickListener{
	
	private SdkActivity activity;
	
	FinishClickListener(SdkActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
