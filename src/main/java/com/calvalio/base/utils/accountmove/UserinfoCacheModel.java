/*
 * Reads the legacy UserinfoCache, kept as JSON in the SharedPreferences "gsc_legacy_userinfo".
 */
package com.calvalio.base.utils.accountmove;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class UserinfoCacheModel {
    private final SharedPreferences prefs;

    public UserinfoCacheModel(Context context) {
        prefs = context.getSharedPreferences("gsc_legacy_userinfo", Context.MODE_PRIVATE);
    }

    /** The stored cache; empty when there is none. */
    public UserinfoCache getUserinfoCache() {
        UserinfoCache cache = new Gson().fromJson(prefs.getString("cache", null), UserinfoCache.class);
        return cache == null ? new UserinfoCache() : cache;
    }
}
