/*
 * Settings of the event-reporting (neurons) module: the app's id and version, its keys, the debug
 * switch, the HTTP client to send with, and a provider asked for the user, device and channel
 * each time an event is built.
 */
package com.calvalio.lib.base.config;

import okhttp3.OkHttpClient;

public class NeuronsConfig {
    public final int appId;
    public final String versionName;
    public final int versionCode;
    public final String fawkesAppKey;
    public final String sdkKey;
    public final boolean debug;
    public final OkHttpClient okHttpClient;
    public final NeuronsConfigProvider provider;

    public NeuronsConfig(int appId, String versionName, int versionCode, String fawkesAppKey, String sdkKey,
                         boolean debug, OkHttpClient okHttpClient, NeuronsConfigProvider provider) {
        this.appId = appId;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.fawkesAppKey = fawkesAppKey;
        this.sdkKey = sdkKey;
        this.debug = debug;
        this.okHttpClient = okHttpClient;
        this.provider = provider;
    }

    public interface NeuronsConfigProvider {
        String getUid();

        String getBuvid();

        String getChannel();
    }
}
