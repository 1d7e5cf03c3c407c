/*
 * Last good third-party login config (the raw reply of third.config), kept in SharedPreferences
 * "gsc_config_storage" so that Apple login can still start when a later request fails.
 */
package com.calvalio.base.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvalio.base.utils.CommonUtils;

public class ConfigStorage {
    private static final String PREFS = "gsc_config_storage";
    private static final String KEY_THIRD_CONFIG = "third_config";
    private static final ConfigStorage INSTANCE = new ConfigStorage();

    public static ConfigStorage getInstance() {
        return INSTANCE;
    }

    public String getThirdConfig() {
        return prefs().getString(KEY_THIRD_CONFIG, "");
    }

    public void saveThirdConfig(String json) {
        prefs().edit().putString(KEY_THIRD_CONFIG, json).apply();
    }

    private SharedPreferences prefs() {
        return CommonUtils.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
