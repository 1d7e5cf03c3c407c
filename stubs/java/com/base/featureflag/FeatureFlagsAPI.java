// Stand-in for the feature-flag library: keeps the flags in memory and in SharedPreferences (the flag service is not reached), and answers lookups with a default for unknown keys.
package com.base.featureflag;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeatureFlagsAPI {
    private static final FeatureFlagsAPI INSTANCE = new FeatureFlagsAPI();

    private final Map<String, String> flags = new ConcurrentHashMap<>();

    public interface InitListener {
        /** fromServer is false when the fetch failed and only the stored flags are in use. */
        void onInitFinished(boolean fromServer);
    }

    public static FeatureFlagsAPI getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the flags kept in SharedPreferences. The flag service lives on the maker's servers,
     * which this stand-in does not reach, so the listener always hears that no fresh set came.
     */
    public synchronized void init(Context context, String baseUrl, String configPath, String serverId,
                                  String merchantId, String gameOpenId, String osVersion, String uid, String gameId,
                                  String channelId, String platform, String sdkVersion, final InitListener listener) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("featureflag", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            flags.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (listener != null) {
            listener.onInitFinished(false);
        }
    }

    public String getFeatureFlagByKey(String key, String defaultValue) {
        String value = key == null ? null : flags.get(key);
        return value == null ? defaultValue : value;
    }

    public Map<String, String> getAllFeature() {
        return new HashMap<>(flags);
    }
}
