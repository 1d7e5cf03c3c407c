/*
 * Entry to the floating ball, which comes as a plugin: init prepares it, requestPlugin answers on
 * the main thread whether the floating-ball plugin is loaded in this app.
 */
package com.calvalio.floatball.api;

import android.os.Handler;
import android.os.Looper;

public class FloatBallControl {
    public static final String PLUGIN_CLASS = "com.calvalio.floatball.plugin.FloatBallPlugin";
    private static final FloatBallControl INSTANCE = new FloatBallControl();
    private boolean initialized;

    public interface Callback {
        void result(Object hasPlugin);
    }

    public static FloatBallControl getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    public void requestPlugin(final Callback callback) {
        final boolean hasPlugin = initialized && isLoaded();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.result(hasPlugin);
            }
        });
    }

    private static boolean isLoaded() {
        try {
            Class.forName(PLUGIN_CLASS);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
