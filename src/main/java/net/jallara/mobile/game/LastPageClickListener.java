/*
 * Page-back button handler that calls SdkActivity.lastPage and keeps the button disabled while
 * that call runs.
 */
package net.jallara.mobile.game;

import android.view.View;

final class LastPageClickListener implements View.OnClickListener{
	
	private SdkActivity activity;
	
	LastPageClickListener(SdkActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		//翻页期间先将自己变成不可用
		v.setEnabled(false);
		activity.lastPage();
		v.setEnabled(true);
	}
	
}
