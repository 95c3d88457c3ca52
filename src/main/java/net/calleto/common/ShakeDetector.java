/*
 * Listens to the default accelerometer between start and stop, and reports each shake to Lua as
 * onShake with the id given to start. A reading counts when its total acceleration, measured in
 * units of gravity, reaches the threshold. A shake that comes within the interval after the last
 * reported one is dropped.
 */
package net.calleto.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * 摇一摇：accelerometer readings well past gravity call Lua onShake, at most once a second.
 */
public class ShakeDetector implements SensorEventListener {

    /** A jolt of this many g's or more is a shake. */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.5f;
    /**
     * Smallest gap in milliseconds between two reported shakes.
     */
    private static final long SHAKE_INTERVAL_MS = 1000;

    private final SensorManager mSensorManager;
    private int mSenseSupplyID;
    /**
     * Time of the last reported shake on the elapsedRealtime clock; -1 means none yet, so the
     * first qualifying reading always passes.
     */
    private long mLastShake = -1;

    public ShakeDetector(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start(int senseSupplyID) {
        mSenseSupplyID = senseSupplyID;
        Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        // Example: (0, 0, 9.81) has magnitude about 1.0 at rest and is ignored, while (24.5, 0,
        // 9.81) gives about 2.69 and counts.
        if (Math.sqrt(x * x + y * y + z * z) < SHAKE_THRESHOLD_GRAVITY) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (mLastShake >= 0 && now - mLastShake < SHAKE_INTERVAL_MS) {
            return;
        }
        mLastShake = now;
        ArrayList<String> array = new ArrayList<String>();
        array.add(String.valueOf(mSenseSupplyID));
        GameHelper.callLuaFunc("onShake", array);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
