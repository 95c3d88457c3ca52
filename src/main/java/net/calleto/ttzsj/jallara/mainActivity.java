/*
 * Shows a splash screen, registers itself as the shared static activity, and after a 2.5-second
 * delay runs an update check. initSDK then starts the pinball game activity and finishes this one.
 * It also caches the push registration ID, which it reads from the game activity.
 */
package net.calleto.ttzsj.jallara;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import net.calleto.common.GameHelper;
import net.calleto.common.UpdateManager;

public class mainActivity extends Activity {

	public static mainActivity ctx;
	
	private static String m_strJPushRegisterationID = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ctx = this;
		GameHelper.setMainActivity(ctx);

		setContentView(R.layout.splashscreen);
		
		Runnable updateThread = new Runnable(){
			public void run()
			{
				UpdateManager mUpdateManager = new UpdateManager(mainActivity.this);
				// 检查软件更新
				mUpdateManager.checkUpdate();
			}
		};
		new Handler().postDelayed(updateThread, 2500);
	}

	public static final String getJPushRegisterationID()
	{
		// Reads from the game activity only while the cached value is empty, so pinball must
		// already have been created and be the current actInstance.
		if (m_strJPushRegisterationID.equals(""))
			m_strJPushRegisterationID = ((pinball) pinball.actInstance).getJPushRegId();
		return m_strJPushRegisterationID;
	}

	public void initSDK() {
		Intent i = new Intent(ctx, pinball.class);
		ctx.startActivity(i);
		ctx.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
