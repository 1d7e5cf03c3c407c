/*
 * Watches the event library itself: internal failures are logged.
 */
package com.bilibili.lib.neuron.internal.monitor;

import android.util.Log;

public class NeuronMonitor {
    private static final NeuronMonitor INSTANCE = new NeuronMonitor();

    public static NeuronMonitor getInstance() {
        return INSTANCE;
    }

    public void onInternalException(Throwable t) {
        Log.e("neuron.monitor", "internal exception", t);
    }
}
