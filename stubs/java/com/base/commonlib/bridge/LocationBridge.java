// Stand-in for the location bridge: takes the last known fix from Android's LocationManager and has the SDK's server name its place (/api/location/geocode); codes "0" found, "1" no permission, "2" no fix.
package com.base.commonlib.bridge;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LocationBridge {
    private static final String TAG = "LocationBridge";
    /** The servers asked to name a position, in order. */
    public static final List<String> HOSTS = new ArrayList<>(Arrays.asList(
            "https://line1-sdk-app-api.gamesdk.example", "https://line3-sdk-app-api.gamesdk.example"));
    private static final OkHttpClient client = new OkHttpClient.Builder().callTimeout(5, TimeUnit.SECONDS).build();
    private static volatile String[] game = new String[4];

    public static void init(Context context, String gameId, String appKey, String sdkType, String sdkVersion) {
        game = new String[]{gameId, appKey, sdkType, sdkVersion};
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

    /** The names come from the first server that knows the place; without one they stay empty. city_geocode is then "latitude,longitude". */
    private static LocationInfo describe(Context context, Location location) {
        String[] ids = game;
        FormBody form = new FormBody.Builder()
                .add("lat", String.valueOf(location.getLatitude()))
                .add("lng", String.valueOf(location.getLongitude()))
                .add("game_id", String.valueOf(ids[0]))
                .add("app_key", String.valueOf(ids[1]))
                .add("sdk_type", String.valueOf(ids[2]))
                .add("sdk_ver", String.valueOf(ids[3]))
                .build();
        for (String host : new ArrayList<>(HOSTS)) {
            try (Response response = client.newCall(new Request.Builder().url(host + "/api/location/geocode").post(form).build()).execute()) {
                JSONObject reply = new JSONObject(response.body().string());
                if ("0".equals(reply.optString("code"))) {
                    return new LocationInfo(reply.optString("country"), reply.optString("province"), reply.optString("city"),
                            reply.optString("city_geocode"), "1");
                }
            } catch (Exception e) {
                Log.w(TAG, "geocode at " + host + " failed: " + e);
            }
        }
        return new LocationInfo("", "", "", location.getLatitude() + "," + location.getLongitude(), "1");
    }
}
