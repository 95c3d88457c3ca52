/*
 * A lazily created singleton that owns the single AccountVerify. It opens SdkActivity screens
 * chosen by a "content" extra, and it starts activation and charge requests through a new
 * SdkRemote on each call. It also manages a floating user-center button, added either inside the
 * activity's window or, in background mode, as a phone-level window watched by FloatViewWatcher.
 * The watcher polls the top task every 200 ms and posts remove or create tasks to the UI thread.
 * isShowing and stop are volatile because the watcher thread reads them while the UI thread
 * changes them.
 */
package net.jallara.mobile.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

import net.jallara.mobile.game.callback.GetSdkUrlCallback;
import net.jallara.mobile.game.callback.PayDoneCallback;
import net.jallara.mobile.game.callback.UserActiveCallback;
import net.jallara.mobile.game.callback.UserTokenInvalidCallback;
import net.jallara.mobile.game.log.Log;
import net.jallara.mobile.game.utils.StringUtils;

public class JallaraGameSDK {
    private static JallaraGameSDK instance;
    private boolean debug = false;

    public UserTokenInvalidCallback getmUserTokenInvalidCallback() {
        return mUserTokenInvalidCallback;
    }

    private UserTokenInvalidCallback mUserTokenInvalidCallback;

    /**
     * Debug selects VERBOSE with the second argument false; otherwise ERROR with true. What that
     * flag controls is decided inside Log.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
        if (debug) {
            Log.setLogLevelFormat(android.util.Log.VERBOSE, false);
        } else {
            Log.setLogLevelFormat(android.util.Log.ERROR, true);
        }
    }

    public boolean isDebug() {
        return debug;
    }


    private JallaraGameSDK(Activity context) {
        this.mAccountVerify = new AccountVerify(context);
    }

    AccountVerify mAccountVerify;

    public AccountVerify getAccountVerify() {
        return mAccountVerify;
    }

    /**
     * Only the first call's context and callback are used. Later calls return the same instance
     * and ignore both arguments, so the AccountVerify keeps the first Activity as its Context.
     */
    public synchronized static JallaraGameSDK getDefaultSDK(Activity context, UserTokenInvalidCallback callback) {
        if (instance == null) {
            instance = new JallaraGameSDK(context);
            instance.mUserTokenInvalidCallback = callback;
        }
        return instance;
    }

    /**
     * The screen is chosen from the in-memory login flag. That flag is false after a process
     * restart even if a token is still stored.
     */
    public void showUIUserCenter(Activity context) {
        if (!this.mAccountVerify.isLogin()) {
            showUIUserLogin(context);
        } else {
            showUIUserInfo(context);
        }
    }

    protected void showUIUserInfo(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, SdkActivity.class);
        intent.putExtra("content", "userInfo");
        context.startActivity(intent);
    }

    /**
     * Unlike showUIUserLogin, this adds FLAG_ACTIVITY_CLEAR_TOP. If an SdkActivity is already in
     * the task, the activities above it are closed and the intent goes to that instance.
     */
    public void showUILogin(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SdkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("content", "userLogin");
        activity.startActivity(intent);
    }

    protected void showUIUserLogin(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, SdkActivity.class);
        intent.putExtra("content", "userLogin");
        context.startActivity(intent);
    }

    protected void showUIChangePwd(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, SdkActivity.class);
        intent.putExtra("content", "changePwd");
        context.startActivity(intent);
    }

    public void showUIChargeHistory(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, SdkActivity.class);
        intent.putExtra("content", "chargehistory");
        context.startActivity(intent);
    }

    /**
     * Each call builds a new SdkRemote, but all of them share the one AccountVerify, so login
     * state recorded by any task listener is visible to every caller.
     */
    public SdkRemote getSdkRemote(Activity context) {
        return new SdkRemote(context, mAccountVerify);
    }

    private UserActiveCallback userActiveCallback;

    protected UserActiveCallback getUserActiveCallback() {
        return userActiveCallback;
    }

    /**
     * The callback is kept for getUserActiveCallback and is also passed to SdkUrlInitCallback.
     * Activation starts by fetching the SDK URL, and the rest of the flow runs in that callback.
     */
    public void activeUser(Activity activity, UserActiveCallback callback) {
        this.userActiveCallback = callback;
        getSdkUrl(activity, new SdkUrlInitCallback(this, activity, callback));
    }

    /**
     * Shows the button in the activity's own window only; no watcher is started.
     */
    public void showUIUserSetting(Activity context) {
        createFloatView(context, false);
    }

    private WindowManager mWm;
    private View mFloatView;
    // True while no FloatViewWatcher runs.
    private volatile boolean stop = true;
    private volatile boolean isShowing = false;

    /**
     * Returns at once while a button is showing. In background mode, TYPE_PHONE on the
     * application's WindowManager lets the button stay above other windows. A watcher starts only
     * when stop is true, meaning none is running. Foreground mode uses the activity's
     * WindowManager with TYPE_APPLICATION, so the button belongs to that activity's window.
     */
    final void createFloatView(Activity context, boolean inBackground) {
        if (isShowing) {
            return;
        }
        removeFloatView();
        isShowing = true;
        final WindowManager.LayoutParams layout = new WindowManager.LayoutParams();
        LayoutInflater inflater = LayoutInflater.from(context);
        mFloatView = inflater.inflate(R.layout.button_only, null);
        layout.packageName = context.getPackageName();
        layout.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layout.gravity = Gravity.RIGHT | Gravity.TOP;
        layout.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With RIGHT|TOP gravity, x and y are measured inward from the right and top edges, so the
        // button sits 10 dp from each.
        layout.y = StringUtils.dp2px(context.getApplicationContext(), 10.0F);
        layout.x = StringUtils.dp2px(context.getApplicationContext(), 10.0F);
        if (inBackground) {
            mWm = (WindowManager) context.getApplicationContext().getSystemService(Activity.WINDOW_SERVICE);
            layout.type = WindowManager.LayoutParams.TYPE_PHONE;
            if (stop) {
                new FloatViewWatcher().execute(context);
            }
        } else {
            mWm = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
            layout.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        mFloatView.setOnClickListener(new UserCenterClickListener(this, context));
        mWm.addView(mFloatView, layout);
    }

    /**
     * Unlike removeFloatView, this also sets stop, so a running watcher leaves its loop at its
     * next check, about 200 ms later at most.
     */
    public void removeUIUserSetting() {
        if (!isShowing) {
            return;
        }
        isShowing = false;
        if (mWm != null && mFloatView != null) {
            mWm.removeView(mFloatView);
        }
        mWm = null;
        mFloatView = null;
        stop = true;
    }

    /**
     * Removes the view but leaves stop unchanged, so a running watcher keeps polling.
     */
    final void removeFloatView() {
        if (!isShowing) {
            return;
        }
        isShowing = false;
        if (mWm != null && mFloatView != null) {
            mWm.removeView(mFloatView);
        }
        mWm = null;
        mFloatView = null;
    }

    final class FloatViewWatcher extends AsyncTask {
        Activity activity;
        JallaraGameSDK sdk;

        @Override
        protected final Object doInBackground(Object[] params) {
            return watchTopActivity(params);
        }

        @Override
        protected final void onPostExecute(Object o) {
            activity = null;
        }

        /**
         * stop is cleared here, on the creating thread, before execute runs. A second
         * createFloatView therefore sees a watcher as running at once, not only after
         * doInBackground begins.
         */
        public FloatViewWatcher() {
            this.sdk = JallaraGameSDK.this;
            JallaraGameSDK.this.stop = false;
        }

        /**
         * Each pass compares the package of the top activity in the first running task with this
         * app's package. On a mismatch it posts RemoveFloatViewTask to the UI thread; on a match
         * it posts CreateFloatViewTask. It then sleeps 200 ms. The loop ends only once stop is
         * set, which removeUIUserSetting does.
         */
        private Boolean watchTopActivity(Object... params) {
            activity = (Activity) params[0];
            while (!sdk.stop) {
                System.out.println("doInBackgrounddoInBackgrounddoInBackground");
                Context context = activity.getApplicationContext();
                //获取ActivityManager
                ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
                //获取Task信息
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
                //获取前台Activity所在的包名，通过此判断是否处于后台
                if (!context.getPackageName().equals(taskInfo.get(0).topActivity.getPackageName())) {
                    activity.runOnUiThread(new RemoveFloatViewTask(this));
                } else {
                    activity.runOnUiThread(new CreateFloatViewTask(this));
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * When no one is logged in, getUID and getToken return null, and those nulls are passed on
     * unchanged.
     */
    public void chargeOrder(Activity activity, String callbackUrl, String subject, String body, String money, String it_b_pay, String payment_type, PayDoneCallback callback) {
        SdkRemote sdkRemote = getSdkRemote(activity);
        sdkRemote.chargeOrder(callbackUrl, mAccountVerify.getUID(), mAccountVerify.getToken(), subject, body, money, it_b_pay, payment_type, callback);
    }

    /**
     * The first step of activeUser: the URL result goes to the given callback.
     */
    private void getSdkUrl(Activity activity, GetSdkUrlCallback getSdkUrlCallback) {
        SdkRemote sdkRemote = getSdkRemote(activity);
        sdkRemote.getSdkUrl(getSdkUrlCallback);
    }
}
