// Stand-in for the key-value store library's store: reads string values from the backing SharedPreferences.
package com.bilibili.lib.blkv;

import android.content.SharedPreferences;

public class BLSharedPreferences {
    private final SharedPreferences preferences;

    BLSharedPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
