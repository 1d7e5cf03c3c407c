/*
 * Key-value store of the shared libraries: a named preferences file of the application, opened
 * for several processes when asked.
 */
package com.calvalio.lib.base.api;

import android.content.Context;
import android.content.SharedPreferences;

public class BLKVApi {

    public static SharedPreferences getBLSharedPreferences(Context context, String name, boolean multiProcess) {
        return context.getSharedPreferences(name, multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }
}
