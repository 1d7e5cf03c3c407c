// Stand-in for the device-check collector: logs a device report with the caller's extra data.
package com.base.rc;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.Collections;
import java.util.Map;

/**
 * Only logs package, device model, SDK level and extra data; sends nothing.
 */
public class CollectorManager {
    private static final CollectorManager INSTANCE = new CollectorManager();

    public static CollectorManager getInstance() {
        return INSTANCE;
    }

    public void report(Context context) {
        report(context, Collections.<String, String>emptyMap());
    }

    public void report(Context context, Map<String, String> extraData) {
        Log.i("CollectorManager", "report " + context.getPackageName() + " on " + Build.MANUFACTURER + " " + Build.MODEL
                + " sdk " + Build.VERSION.SDK_INT + " " + extraData);
    }
}
