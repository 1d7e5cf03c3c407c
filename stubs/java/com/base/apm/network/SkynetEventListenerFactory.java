// Stand-in for the APM library's okhttp listener factory: reports each call's end or failure to the started network plugin.
package com.base.apm.network;

import com.base.apm.Skynet;
import com.base.apm.plugin.Plugin;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

public class SkynetEventListenerFactory implements EventListener.Factory {
    @Override
    public EventListener create(Call call) {
        if (!Skynet.isInstalled()) {
            return EventListener.NONE;
        }
        for (Plugin plugin : Skynet.with().getPlugins()) {
            if (plugin instanceof NetworkPlugin && plugin.isPluginStarted()) {
                final NetworkPlugin networkPlugin = (NetworkPlugin) plugin;
                return new EventListener() {
                    @Override
                    public void callEnd(Call call) {
                        networkPlugin.onCallEnd(call.request().url().toString());
                    }

                    @Override
                    public void callFailed(Call call, IOException ioe) {
                        networkPlugin.onCallFailed(call.request().url().toString(), ioe);
                    }
                };
            }
        }
        return EventListener.NONE;
    }
}
