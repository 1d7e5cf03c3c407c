// Stand-in for the APM library's network plugin: logs failed requests, and successful ones in batches, as its settings say.
package com.base.apm.network;

import android.util.Log;

import com.base.apm.plugin.Plugin;

import java.io.IOException;

public class NetworkPlugin extends Plugin {
    private final NetworkTraceConfig config;
    private int successCount;

    public NetworkPlugin(NetworkTraceConfig config) {
        this.config = config;
    }

    @Override
    public String getTag() {
        return "network(" + config + ")";
    }

    synchronized void onCallEnd(String url) {
        if (!config.traceSuccess) {
            return;
        }
        successCount++;
        if (successCount >= Math.max(1, config.aggregationNum)) {
            Log.i("Skynet", successCount + " requests succeeded, last " + url);
            successCount = 0;
        }
    }

    void onCallFailed(String url, IOException e) {
        if (config.traceFail) {
            Log.w("Skynet", "request failed: " + url + ": " + e);
        }
    }
}
