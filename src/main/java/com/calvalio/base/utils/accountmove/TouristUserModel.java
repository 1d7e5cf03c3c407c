/*
 * The legacy store of the tourist account: one TouristUserParceable kept as JSON in the
 * SharedPreferences "gsc_legacy_tourist".
 */
package com.calvalio.base.utils.accountmove;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class TouristUserModel {
    private static final String KEY_TOURIST = "tourist";

    private final SharedPreferences prefs;

    public TouristUserModel(Context context) {
        prefs = context.getSharedPreferences("gsc_legacy_tourist", Context.MODE_PRIVATE);
    }

    /** The stored tourist, or null. */
    public TouristUserParceable getTouristUserinfo() {
        return new Gson().fromJson(prefs.getString(KEY_TOURIST, null), TouristUserParceable.class);
    }

    public void putTouristUserinfo(TouristUserParceable tourist) {
        prefs.edit().putString(KEY_TOURIST, new Gson().toJson(tourist)).apply();
    }

    /** Forgets the stored tourist. */
    public void clearTouristBackupData() {
        prefs.edit().remove(KEY_TOURIST).apply();
    }
}
