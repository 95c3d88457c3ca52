/*
 * Helpers that drive the app through Robolectric. Each GameRun resets the SdkServer and the SDK
 * singleton and launches the launcher activity. It then builds each activity the app starts from
 * the intent it recorded, and reads Lua calls back from the log tag "Lua". Waiting goes through
 * waitUntil. lua() alone keeps state, a read position in the Lua log, so calls must be awaited in
 * the order the app makes them.
 */
package net.calleto;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.calleto.ttzsj.jallara.mainActivity;
import net.calleto.ttzsj.jallara.pinball;
import net.jallara.mobile.game.JallaraGameSDK;
import net.jallara.mobile.game.R;
import net.jallara.mobile.game.SdkActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import server.SdkServer;

/**
 * Runs the app as a phone would under Robolectric: the stand-in server, the launcher's start,
 * the activities that the app starts, and the Lua calls that come back.
 */
public final class GameRun {

    /**
     * Index of the first Lua log entry that lua() has not yet passed over; entries before it are
     * never looked at again, even those that did not match.
     */
    private int luaSeen = 0;

    /** A fresh server and a fresh SDK singleton, as on a newly installed app. */
    public GameRun() throws Exception {
        // The server is started before the reset, and the newest version is set to 1 so a launch
        // finds no newer version; StartTest raises it to 2 to get the update offer.
        SdkServer.start();
        SdkServer.reset();
        SdkServer.setNewestVersion(1);
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Grants every permission the manifest requests, so the app's runtime permission checks
        // see them granted without a prompt.
        shadowOf(app).grantPermissions(permissions);
    }

    /** Forgets the SDK singleton, as a new process of the app would; saved preferences stay. */
    public static void newProcess() throws Exception {
        // The field is cleared by reflection; set(null, null) works because a static field has no
        // owning object.
        Field instance = JallaraGameSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts the game and logs in through the engine's sdkLogin(); returns the game activity. */
    public pinball loggedIn() {
        pinball game = startGame();
        game.sdkLogin();
        lua("plat_login_result");
        return game;
    }

    /** Waits for the next SDK screen and checks which one it is. */
    public SdkActivity screen(String content) {
        Activity activity = nextActivity();
        assertEquals(content, activity.getIntent().getStringExtra("content"));
        return (SdkActivity) activity;
    }

    /** The floating user-center button, or null when none shows. */
    public static Button floatButton() {
        // Returns the first Button among the views added to the game activity's window manager;
        // throws if pinball.actInstance is null.
        ShadowWindowManagerImpl wm = Shadow.extract(pinball.actInstance.getWindowManager());
        for (View view : wm.getViews()) {
            if (view instanceof Button) {
                return (Button) view;
            }
        }
        return null;
    }

    public static void click(View view) {
        // Idling the main looper afterwards runs any work the click posted, so the caller can
        // assert on its result at once.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the SDK dialog that shows, or null when none shows. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog stays recorded after it closes, so isShowing() tells a dismissed
        // dialog from one on screen.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.jallara_common_message)).getText().toString();
    }

    /** Closes the SDK dialog with its OK button. */
    public static void confirmDialog() {
        // Throws a NullPointerException if no dialog was ever shown.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.jallara_common_confirm));
    }

    /** Launches mainActivity; returns it after the splash's 2.5 s. */
    public mainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), mainActivity.class);
        mainActivity main = Robolectric.buildActivity(mainActivity.class, intent).setup().get();
        // The paused main looper runs delayed posts only when its clock moves; 2500 ms moves it
        // past the splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return main;
    }

    /** Launches the app and opens the game activity once the update check lets it. */
    public pinball startGame() {
        launch();
        return (pinball) nextActivity();
    }

    /** Waits for the next activity that the app starts, and creates it as the system would. */
    @SuppressWarnings("unchecked")
    public Activity nextActivity() {
        Intent next = nextIntent();
        try {
            // The class name comes from the intent's component, so an intent without an explicit
            // component fails here with a NullPointerException.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity intent that the app starts. */
    public static Intent nextIntent() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields a later
        // intent; the one-slot array carries it out of the lambda.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits until a Lua global whose name starts so is called; returns the JSON value it gets. */
    public String lua(String name) {
        String[] value = new String[1];
        waitUntil(() -> {
            List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Lua");
            // Every entry passed over is consumed, matched or not, so a call awaited out of order
            // is never found.
            for (; luaSeen < items.size(); luaSeen++) {
                String msg = items.get(luaSeen).msg;
                if (msg.startsWith(name)) {
                    // The value is everything after the first space; a message with no space gives
                    // indexOf -1 and so the whole message.
                    value[0] = msg.substring(msg.indexOf(' ') + 1);
                    // The return skips the loop's own increment, so this step moves past the
                    // matched entry; without it the next lua() would find the same entry again.
                    luaSeen++;
                    return true;
                }
            }
            return false;
        });
        return value[0];
    }

    /** Every Lua call so far, as "name value". */
    public static List<String> luaCalls() {
        // Reads the whole log and ignores the read position of lua().
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** Runs the main looper, where answers arrive from other threads, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is 20 s; the condition is checked before the deadline on each pass, so one
        // that holds on the last pass still succeeds.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // Sleeping 10 ms between passes lets other threads finish and post their answers
                // to the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
