/*
 * Picks the GPS provider if it is enabled, otherwise the network provider, and asks the platform
 * for one location fix delivered on the main looper. The fix goes to the game activity's
 * cb_getGpsPosition as latitude and longitude. canGetLocation tells the caller whether any request
 * was made.
 */
package net.calleto.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import net.calleto.ttzsj.jallara.pinball;

/**
 * Asks for one location fix when the GPS or network provider is enabled, and hands it to the game
 * activity it is given.
 */
public class GPSTracker implements LocationListener {

    /**
     * False when neither provider was enabled; in that case the constructor requests no update.
     */
    public boolean canGetLocation;

    private final Context mContext;

    public GPSTracker(Context context) {
        mContext = context;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        canGetLocation = provider != null;
        if (canGetLocation) {
            lm.requestSingleUpdate(provider, this, Looper.getMainLooper());
        }
    }

    /**
     * The context passed to the constructor must be a pinball, or this cast throws
     * ClassCastException when the fix arrives.
     */
    @Override
    public void onLocationChanged(Location location) {
        ((pinball) mContext).cb_getGpsPosition(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
