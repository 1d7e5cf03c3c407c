/*
 * The legacy list of account names typed at login, each with its saved password, kept as JSON in
 * the SharedPreferences "gsc_legacy_usernames".
 */
package com.calvalio.base.utils.accountmove;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class UsernameListModel {
    private final SharedPreferences prefs;

    public UsernameListModel(Context context) {
        prefs = context.getSharedPreferences("gsc_legacy_usernames", Context.MODE_PRIVATE);
    }

    /** The stored list; empty when there is none. */
    public UsernameList getUNameList() {
        UsernameList list = new Gson().fromJson(prefs.getString("names", null), UsernameList.class);
        return list == null ? new UsernameList() : list;
    }

    public static class UsernameList {
        public Map<String, String> mUNamepwdMap = new LinkedHashMap<>();
    }
}
