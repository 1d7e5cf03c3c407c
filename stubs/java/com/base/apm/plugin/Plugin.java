// Stand-in for the APM library's plugin base: records whether the plugin was started and tells the plugin listener.
package com.base.apm.plugin;

import android.util.Log;

public abstract class Plugin {
    private volatile boolean started;
    private PluginListener listener;

    public abstract String getTag();

    public void init(PluginListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onInit(this);
        }
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Log.i("Skynet", "plugin started: " + getTag());
        if (listener != null) {
            listener.onStart(this);
        }
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        Log.i("Skynet", "plugin stopped: " + getTag());
        if (listener != null) {
            listener.onStop(this);
        }
    }

    public boolean isPluginStarted() {
        return started;
    }
}
