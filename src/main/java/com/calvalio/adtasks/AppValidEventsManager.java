/*
 * Remembers which in-app events were already reported for which user, so that each counts once
 * per user. Kept in SharedPreferences, so it holds across restarts.
 */
package com.calvalio.adtasks;

import android.content.Context;
import android.content.SharedPreferences;

public class AppValidEventsManager {
    private final SharedPreferences preferences;

    public AppValidEventsManager(Context context) {
        preferences = context.getSharedPreferences("gsc_ad_valid_events", Context.MODE_PRIVATE);
    }

    public boolean isRecorded(String event, String uid) {
        return preferences.getBoolean(key(event, uid), false);
    }

    public void record(String event, String uid) {
        preferences.edit().putBoolean(key(event, uid), true).apply();
    }

    private static String key(String event, String uid) {
        return uid + "/" + event;
    }
}
