/*
 * Hosts the Cocos2d-x game in an activity backed by a native library and links it to a platform
 * SDK, push messaging, analytics, shake detection, GPS and toasts. onCreate stores the instance in
 * a static field that the other methods and static helpers read. It also adds a full-screen layout
 * for web content, creates the SDK with a token-invalid handler, and registers a broadcast
 * receiver that onDestroy unregisters. SDK calls are posted to the UI thread, and results go back
 * to script code as named Lua functions called through GameHelper with string-list arguments.
 */
package net.calleto.ttzsj.jallara;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.jallara.mobile.game.JallaraGameSDK;
import net.jallara.mobile.game.callback.PayDoneCallback;
import net.jallara.mobile.game.callback.UserActiveCallback;
import net.jallara.mobile.game.callback.UserTokenInvalidCallback;
import net.jallara.mobile.game.model.Order;
import net.calleto.common.GPSTracker;
import net.calleto.common.GameHelper;
import net.calleto.common.MyReceiver;
import net.calleto.common.ShakeDetector;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;

public class pinball extends Cocos2dxActivity {

	public static Cocos2dxActivity actInstance;
	public static ShakeDetector m_shakeDetector;
	private static Context mContext;

	private JallaraGameSDK mJallaraGameSDK;
	static {
		// Loaded in a static initializer, so the native game library is present before any
		// instance of the activity runs.
		System.loadLibrary("game");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the layout and SDK setup below, because addContentView and initSDK go through
		// actInstance rather than this.
		actInstance = this;
		mContext = this.getContext();

		// Full-screen container added over the game view; getLinearLayout hands this instance out.
		m_webLayout = new LinearLayout(this);
		actInstance.addContentView(m_webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		GameHelper.setGameActivity(actInstance);
		// Must run before sdkLogin, sdkEnterGame or sdkPay, which use mJallaraGameSDK without a null
		// check.
		initSDK();

		MobclickAgent.updateOnlineConfig(mContext);
		
		JPushInterface.setDebugMode(false);
		// Hooks MyReceiver up for MESSAGE_RECEIVED_ACTION; onDestroy unregisters it.
		registerMessageReceiver();
		JPushInterface.init(getApplicationContext());
		
		// 摇一摇功能
		m_shakeDetector = new ShakeDetector(mContext);
	}
	
	public void startSensor (int nSenseSupplyID) {
		// Requires onCreate to have run, since the detector is created there; the id is passed
		// straight to the detector.
		m_shakeDetector.start(nSenseSupplyID);
	}

	public void endSensor () {
		m_shakeDetector.stop();
	}
	public String getJPushRegId()
	{
		return JPushInterface.getRegistrationID(getApplicationContext());
	}
	/**
	 * 注册Message广播生成通知
	 */
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String MESSAGE_RECEIVED_ACTION 
		= "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	private MyReceiver m_myReceiver;
	public void registerMessageReceiver() {
		m_myReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority only affects ordering when the action is sent as an ordered broadcast.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(m_myReceiver, filter);
	}
	/**
	 * 生成透知栏知
	 */
	public static void AddNotification(Context context, String strTitle, String strMsg, boolean bOpenNewAppWhenClicked) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Built with the plain Notification fields and setLatestEventInfo; default sound and
		// vibration are bit-ored onto defaults.
		Notification n = new Notification();
        n.defaults |= Notification.DEFAULT_SOUND;// 这里可以设置成自定义的Sound Uri
        n.defaults |= Notification.DEFAULT_VIBRATE;
        
		int icon = R.drawable.icon;
        CharSequence tickerText = strMsg;
        long when = System.currentTimeMillis();

        n.icon = icon;
        n.tickerText = tickerText;
        n.when = when;
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        
        Intent intent;
        if (bOpenNewAppWhenClicked) {
        	intent = new Intent(context, main2Activity.class);
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
        }
        else {
        	intent = new Intent(context, main2Activity.class);
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls share one PendingIntent and
        // update it in place.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        n.setLatestEventInfo(context, strTitle, strMsg, pi);
        // With a fixed id, each new notification replaces the previous one instead of stacking.
        final int ID = 1234;
        nm.notify(ID, n);
	}
	
	private void initSDK() {
		// Fetches a default SDK instance bound to actInstance; when the SDK reports an invalid
		// token, the Lua function plat_login_off is called with an empty argument list.
		mJallaraGameSDK = JallaraGameSDK.getDefaultSDK(actInstance,
				new UserTokenInvalidCallback() {

					@Override
					public void onTokenInvalid() {
						ArrayList<String> array = new ArrayList<String>();
						GameHelper.callLuaFunc("plat_login_off", array);
					}
				});

	}

	public void sdkLogin() {

		// Posted to the UI thread; the result arrives later through the callback, so this method
		// returns before login finishes.
		actInstance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mJallaraGameSDK.activeUser(pinball.actInstance, new UserActiveCallback() {

					@Override
					public void onSuccess(String uid, String token) {
						ArrayList<String> array = new ArrayList<String>();
						// Lua receives uid at index 0 and token at index 1, e.g. ["42", "abc"] for
						// uid 42.
						array.add(0, uid);
						array.add(1, token);
						GameHelper.callLuaFunc("plat_login_result", array);

						// After a successful login the SDK's user-setting UI is shown;
						// sdkEnterGame removes it.
						mJallaraGameSDK.showUIUserSetting(pinball.actInstance);
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						ArrayList<String> array = new ArrayList<String>();
						// The error code and message are dropped; Lua gets only an empty list.
						GameHelper.callLuaFunc("plat_login_fail", array);
					}

				});
			}
		});

	}
	public void sdkEnterGame() {
		actInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mJallaraGameSDK.removeUIUserSetting();
			}
		});
	}

	public void sdkPay(final JSONArray json) {
		actInstance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// Expects a JSON array with at least three entries: order id, product name and
					// price, e.g. ["A1","Coin","6"]. A missing entry throws JSONException, which
					// is caught below, and then no order is sent.
					String orderId = json.getString(0);
					String productName = json.getString(1);
					String productPrice = json.getString(2);

					// productName fills two argument positions; the two arguments after the price
					// are null and "1".
					mJallaraGameSDK.chargeOrder(pinball.actInstance, orderId, productName, productName,
							productPrice, null, "1", new PayDoneCallback() {

								@Override
								public void onPaySucess(Order order) {
								}

								@Override
								public void onPayFailure(String callback, String errorCode, String errorMsg) {

								}
							});

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}


	public static Object getJavaActivity() {
		return actInstance;
	}

	private WebView m_webView;
	private LinearLayout m_webLayout;

	
	/**
	 * m_webView is set only through setWebView and stays null until then.
	 */
	public WebView getWebView() {
		return m_webView;
	}

	public void setWebView(WebView myWebView) {
		m_webView = myWebView;
	}
	
	public LinearLayout getLinearLayout() {
		return m_webLayout;
	}
	
	public void setLinearLayout(LinearLayout myWebLayout) {
		m_webLayout = myWebLayout;
	}

    public void cb_getGpsPosition(double latitude, double longitude) {
		ArrayList<String> array = new ArrayList<String>();
		// Joined with a comma by string concatenation, e.g. 31.2 and 121.5 become "31.2,121.5".
		String gpsPos = latitude + "," + longitude;
		array.add(0, gpsPos);
		GameHelper.callLuaFunc("sendGpsPosition", array);
	}
    
	public void getGpsPosition() {
		this.runOnUiThread(new Runnable(){
		public void run(){
    		GPSTracker mGPS = new GPSTracker(mContext);
    			// When the tracker reports no location source, Lua receives "0.0,0.0".
    			if(!mGPS.canGetLocation){
    				cb_getGpsPosition(0d, 0d);
    			}
    		}
		});
    	
	}
	
	public void ToastMsg(final String text) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
			}

		});

	}
	@Override
	protected void onResume() {
		super.onResume();

		JPushInterface.onResume(actInstance);		
		MobclickAgent.onResume(actInstance);
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		JPushInterface.onPause(actInstance);
		MobclickAgent.onPause(actInstance);		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	  protected void onDestroy() {
	    super.onDestroy();
	    // Balances the registerReceiver call made in onCreate.
	    unregisterReceiver(m_myReceiver);
	  }


}
