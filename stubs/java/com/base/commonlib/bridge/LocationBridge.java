// Stand-in for the location bridge: takes the last known fix from Android's LocationManager and names its place with Geocoder; codes "0" found, "1" no permission, "2" no fix.
package com.base.commonlib.bridge;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class LocationBridge {
    private static final String TAG = "LocationBridge";

    public static void init(Context context, String gameId, String appKey, String sdkType, String sdkVersion) {
        Log.i(TAG, "init game " + gameId + ", sdk " + sdkType + "/" + sdkVersion);
    }

    /** Looks the location up on a background thread and answers on the main thread. */
    public static void getLocationInfo(Context context, final LocationManagerCallback callback) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String code;
                LocationInfo info = null;
                boolean granted = app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        || app.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    code = "1";
                    info = new LocationInfo("", "", "", "", "0");
                } else {
                    Location location = lastKnown(app);
                    if (location == null) {
                        code = "2";
                        info = new LocationInfo("", "", "", "", "1");
                    } else {
                        code = "0";
                        info = describe(app, location);
                    }
                }
                final String resultCode = code;
                final LocationInfo result = info;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLocationCallback(resultCode, result);
                    }
                });
            }
        }, "location-bridge").start();
    }

    private static Location lastKnown(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /** Without a geocoder the place names stay empty; city_geocode is "latitude,longitude". */
    private static LocationInfo describe(Context context, Location location) {
        String geocode = location.getLatitude() + "," + location.getLongitude();
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(),
                        location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    return new LocationInfo(address.getCountryName(), address.getAdminArea(), address.getLocality(),
                            geocode, "1");
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "geocoder failed", e);
        }
        return new LocationInfo("", "", "", geocode, "1");
    }
}
