// Stand-in for the common library's preference helper: keeps single text values in one SharedPreferences file.
package com.base.commonlib.buvid;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static final String FILE = "commonlib_sp";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** A key never written gives defaultValue. Values are stored as text. */
    public static Object get(Context context, String key, Object defaultValue) {
        return prefs(context).getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void put(Context context, String key, Object value) {
        prefs(context).edit().putString(key, value == null ? null : String.valueOf(value)).apply();
    }
}
