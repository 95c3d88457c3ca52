/*
 * Starts mainActivity only when pinball has no live instance (null or finishing), and finishes
 * itself in both cases, so it never stays on screen.
 */
package net.calleto.ttzsj.jallara;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by tapping the push notification: starts the game when it does not run, then closes.
 */
public class main2Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (pinball.actInstance == null || pinball.actInstance.isFinishing()) {
			startActivity(new Intent(this, mainActivity.class));
		}
		finish();
	}
}
