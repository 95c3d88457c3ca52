/*
 * Keeps the SDK and a plain Activity, not an SdkActivity. Any click calls showUIUserCenter with
 * that activity, and nothing is finished first.
 */
package net.jallara.mobile.game;

import android.app.Activity;
import android.view.View;

//点击之后打开用户中心
final class UserCenterClickListener implements View.OnClickListener{
	
	private JallaraGameSDK sdk;
	private final Activity activity;
	
	UserCenterClickListener(JallaraGameSDK sdk,Activity activity){
		this.sdk=sdk;
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		sdk.showUIUserCenter(activity);
	}
	
}
