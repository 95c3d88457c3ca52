/*
 * Exercises the Java calls the game engine makes on the game activity: shake detection, GPS
 * position, push notifications, the registration id and toasts. setUp builds a fresh GameRun and
 * registers an accelerometer before the game starts, so one exists when the game activity comes
 * up. Results are read back as Lua calls through GameRun, or from Robolectric's shadows of the
 * system services.
 */
package net.calleto.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;

import net.calleto.GameRun;
import net.calleto.ttzsj.jallara.mainActivity;
import net.calleto.ttzsj.jallara.main2Activity;
import net.calleto.ttzsj.jallara.pinball;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** Shake, GPS, push notification, registration id and toast, as the engine calls them. */
@RunWith(RobolectricTestRunner.class)
public class GameSideTest {

    private GameRun run;
    private pinball game;

    @Before
    public void setUp() throws Exception {
        run = new GameRun();
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        game = run.startGame();
    }

    private static void accelerate(float x, float y, float z) {
        SensorManager manager = (SensorManager) pinball.actInstance.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Builds an event with the given x, y and z and hands it to every registered listener,
        // then idles so any posted Lua call runs.
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).build();
        shadowOf(manager).sendSensorEventToListeners(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long luaCalls(String name) {
        // Counts whole names: the trailing space keeps "onShake" from matching a longer name that
        // starts with it.
        return GameRun.luaCalls().stream().filter(call -> call.startsWith(name + " ")).count();
    }

    @Test
    public void shakeCallsLuaOnShakeAtMostOnceASecondUntilEndSensor() {
        game.startSensor(7);
        // At rest, with only gravity on z, no shake is reported.
        accelerate(0f, 0f, SensorManager.GRAVITY_EARTH);
        assertEquals(0, luaCalls("onShake"));
        // A sideways jolt of 30 and 10 counts as a shake; the Lua value is the id given to
        // startSensor, "7", in a JSON array.
        accelerate(30f, 10f, SensorManager.GRAVITY_EARTH);
        assertEquals("[\"7\"]", run.lua("onShake"));
        // A second jolt within the same second is not reported.
        accelerate(-30f, -10f, SensorManager.GRAVITY_EARTH);
        assertEquals(1, luaCalls("onShake"));
        // Moving the looper clock forward a full second lets the next jolt count again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        accelerate(30f, 10f, SensorManager.GRAVITY_EARTH);
        assertEquals(2, luaCalls("onShake"));
        game.endSensor();
        // After endSensor nothing is reported, even once the second has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        accelerate(30f, 10f, SensorManager.GRAVITY_EARTH);
        assertEquals(2, luaCalls("onShake"));
    }

    @Test
    public void gpsPositionIsZeroWithoutAProviderElseTheFix() {
        LocationManager lm = (LocationManager) game.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the position falls back to 0.0,0.0.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        game.getGpsPosition();
        assertEquals("[\"0.0,0.0\"]", run.lua("sendGpsPosition"));

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        game.getGpsPosition();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        // The fix reaches the location listeners, and its latitude and longitude come back joined
        // by a comma.
        shadowOf(lm).simulateLocation(fix);
        assertEquals("[\"31.2,121.5\"]", run.lua("sendGpsPosition"));
    }

    @Test
    public void pushMessageShowsOneNotificationThatOpensTheGame() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two messages in a row leave one notification under the same id, showing the second title
        // and text.
        app.sendBroadcast(new Intent(pinball.MESSAGE_RECEIVED_ACTION).putExtra(pinball.KEY_TITLE, "活动").putExtra(pinball.KEY_MESSAGE, "开始了"));
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(pinball.MESSAGE_RECEIVED_ACTION).putExtra(pinball.KEY_TITLE, "新活动").putExtra(pinball.KEY_MESSAGE, "又开始了"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getNotification(1234);
        assertEquals("新活动", shadowOf(n).getContentTitle().toString());
        assertEquals("又开始了", shadowOf(n).getContentText().toString());

        // getSavedIntent gives back the intent wrapped in the notification's PendingIntent.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(main2Activity.class.getName(), tap.getComponent().getClassName());
        // While the game activity is open, main2Activity finishes at once and starts nothing.
        assertTrue(Robolectric.buildActivity(main2Activity.class, tap).setup().get().isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Once the game is finished, the same tap starts mainActivity, the launcher activity.
        game.finish();
        Robolectric.buildActivity(main2Activity.class, tap).setup();
        assertEquals(mainActivity.class.getName(), GameRun.nextIntent().getComponent().getClassName());
    }

    @Test
    public void registrationIdIsTheSameEachTime() {
        String id = mainActivity.getJPushRegisterationID();
        assertFalse(id.isEmpty());
        assertEquals(id, mainActivity.getJPushRegisterationID());
    }

    @Test
    public void toastMsgShowsTheText() {
        game.ToastMsg("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
