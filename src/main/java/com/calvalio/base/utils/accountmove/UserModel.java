/*
 * The legacy store of the current user: one UserParcelable kept as JSON in the SharedPreferences
 * "gsc_legacy_user".
 */
package com.calvalio.base.utils.accountmove;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class UserModel {
    private static final String KEY_USER = "userinfo";

    private final SharedPreferences prefs;

    public UserModel(Context context) {
        prefs = context.getSharedPreferences("gsc_legacy_user", Context.MODE_PRIVATE);
    }

    /** The stored user, or null. */
    public UserParcelable getUserinfo() {
        return new Gson().fromJson(prefs.getString(KEY_USER, null), UserParcelable.class);
    }

    public void putUserinfo(UserParcelable user) {
        prefs.edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }
}
