// Stand-in for the common library's thread helper: tells whether the caller runs on the main thread.
package com.base.commonlib.utils;

import android.os.Looper;

public class ThreadUtil {
    public static boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
