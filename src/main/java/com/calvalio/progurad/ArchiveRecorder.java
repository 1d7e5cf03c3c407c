/*
 * Keeps the archive entries the game hands to openArchiveManager: each key's latest value and
 * timestamp, in the app's preferences, so they outlive the process.
 */
package com.calvalio.progurad;

import android.content.Context;

import com.calvalio.base.utils.CommonUtils;
import com.google.gson.JsonObject;

public class ArchiveRecorder {
    public static final String PREFS = "gsc_archive_recorder";

    private static volatile ArchiveRecorder instance;

    public static ArchiveRecorder getInstance() {
        if (instance == null) {
            synchronized (ArchiveRecorder.class) {
                if (instance == null) {
                    instance = new ArchiveRecorder();
                }
            }
        }
        return instance;
    }

    /** A later entry with the same key replaces the earlier one. */
    public void record(String key, String value, long timestamp) {
        JsonObject entry = new JsonObject();
        entry.addProperty("value", value);
        entry.addProperty("timestamp", timestamp);
        CommonUtils.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(key, entry.toString()).apply();
    }
}
