/*
 * Extra key-value pairs attached to crash reports (user type, scene, game properties). No crash
 * reporter is bundled, so the pairs are kept here and logged.
 */
package com.calvalio.lib.base.api;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CrashReportApi {
    private static final Map<String, String> extras = new ConcurrentHashMap<>();

    public static void addExtra(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            extras.remove(key);
        } else {
            extras.put(key, value);
        }
        Log.i("CrashReportApi", "extras " + extras);
    }
}
