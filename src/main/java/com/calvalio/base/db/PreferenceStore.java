/*
 * Stored switches of the SDK, kept in SharedPreferences "gsc_preference_store", e.g. "activate":
 * when it is set the login requests also carry the device (BD) information.
 */
package com.calvalio.base.db;

import android.content.Context;

import com.calvalio.base.utils.CommonUtils;

public class PreferenceStore {
    private static final String PREFS = "gsc_preference_store";
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    /** The stored switch, false when it was never set. */
    public boolean getBoolean(String key) {
        return CommonUtils.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
