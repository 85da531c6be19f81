/*
 * Returns the last position the platform has cached, trying the GPS provider before the network
 * one. As a side effect, it stores that position's latitude and longitude in the app preferences.
 */
package com.cybetix.android.Utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.cybetix.android.Application.MyApplication;

/** Reads the device's last known position and keeps it in the preferences as the user's location. */
public class GPSTracker {
    private final Context mContext;

    public GPSTracker(Context context) {
        mContext = context;
    }

    /**
     * Returns null when permission is missing, when there is no location service, or when no
     * enabled provider has a cached fix. No new fix is requested, so the position may be old.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        if (!CommonUtils.isLocationRequestPermission(mContext)) return null;
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // The loop keeps the first non-null fix, so a GPS fix wins over a network one, and a
            // disabled provider is skipped.
            if (location == null && manager != null && manager.isProviderEnabled(provider)) location = manager.getLastKnownLocation(provider);
        }
        // When there is no fix, the preferences keep whatever position they held before.
        if (location != null) {
            MyApplication.getAppPref().setLatitude(location.getLatitude());
            MyApplication.getAppPref().setLongitude(location.getLongitude());
        }
        return location;
    }
}
