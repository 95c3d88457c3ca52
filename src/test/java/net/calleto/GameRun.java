package net.calleto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.calleto.ttzsj.jallara.mainActivity;
import net.calleto.ttzsj.jallara.pinball;
import net.jallara.mobile.game.JallaraGameSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.SdkServer;

/**
 * Runs the app as a phone would under Robolectric: the stand-in server, the launcher's start,
 * the activities that the app starts, and the Lua calls that come back.
 */
public final class GameRun {

    private int luaSeen = 0;

    /** A fresh server and a fresh SDK singleton, as on a newly installed app. */
    public GameRun() throws Exception {
        SdkServer.start();
        SdkServer.reset();
        SdkServer.setNewestVersion(1);
        Field instance = JallaraGameSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
    }

    /** Launches mainActivity; returns it after the splash's 2.5 s. */
    public mainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), mainActivity.class);
        mainActivity main = Robolectric.buildActivity(mainActivity.class, intent).setup().get();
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
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity intent that the app starts. */
    public static Intent nextIntent() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits until a Lua global whose name starts so is called; returns the JSON value it gets. */
    public String lua(String name) {
        String[] value = new String[1];
        waitUntil(() -> {
            List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Lua");
            for (; luaSeen < items.size(); luaSeen++) {
                String msg = items.get(luaSeen).msg;
                if (msg.startsWith(name)) {
                    value[0] = msg.substring(msg.indexOf(' ') + 1);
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
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** Runs the main looper, where answers arrive from other threads, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
