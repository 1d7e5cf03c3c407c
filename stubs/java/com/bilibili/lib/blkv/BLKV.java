// Stand-in for the key-value store library: opens a named store backed by Android SharedPreferences.
package com.bilibili.lib.blkv;

import android.content.Context;

public class BLKV {
    public static BLSharedPreferences getBLSharedPreferences(Context context, String name, boolean multiProcess, int mode) {
        return new BLSharedPreferences(context.getSharedPreferences(name, mode));
    }
}
