// Stand-in for the feature-flag library: fetches the flag config from the given base address and path, keeps the flags in memory and in SharedPreferences, and answers lookups with a default for unknown keys.
package com.base.featureflag;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FeatureFlagsAPI {
    private static final String TAG = "FeatureFlagsAPI";
    private static final FeatureFlagsAPI INSTANCE = new FeatureFlagsAPI();

    private final Map<String, String> flags = new ConcurrentHashMap<>();
    private SharedPreferences prefs;

    public interface InitListener {
        /** fromServer is false when the fetch failed and only the stored flags are in use. */
        void onInitFinished(boolean fromServer);
    }

    public static FeatureFlagsAPI getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the flags stored by the last fetch, then asks baseUrl + configPath for fresh ones with a
     * GET whose query holds every non-empty identifier. The reply is a JSON object whose "data"
     * object maps flag names to values; a value that is not text is kept as its JSON text.
     */
    public synchronized void init(Context context, String baseUrl, String configPath, String serverId,
                                  String merchantId, String gameOpenId, String osVersion, String uid, String gameId,
                                  String channelId, String platform, String sdkVersion, final InitListener listener) {
        prefs = context.getApplicationContext().getSharedPreferences("featureflag", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            flags.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        HttpUrl base = HttpUrl.parse(baseUrl);
        if (base == null) {
            Log.w(TAG, "no flag config address: " + baseUrl);
            finished(listener, false);
            return;
        }
        HttpUrl.Builder url = base.newBuilder().addPathSegments(configPath.startsWith("/") ? configPath.substring(1) : configPath);
        String[][] params = {{"server_id", serverId}, {"merchant_id", merchantId}, {"game_open_id", gameOpenId},
                {"os_version", osVersion}, {"uid", uid}, {"game_id", gameId}, {"channel_id", channelId},
                {"platform", platform}, {"sdk_ver", sdkVersion}};
        for (String[] param : params) {
            if (!TextUtils.isEmpty(param[1])) {
                url.addQueryParameter(param[0], param[1]);
            }
        }
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build();
        client.newCall(new Request.Builder().url(url.build()).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "flag config not loaded: " + e);
                finished(listener, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean loaded = false;
                try (Response r = response) {
                    JSONObject data = r.isSuccessful() && r.body() != null
                            ? new JSONObject(r.body().string()).optJSONObject("data") : null;
                    if (data != null) {
                        store(data);
                        loaded = true;
                    }
                } catch (Exception e) {
                    Log.w(TAG, "bad flag config: " + e);
                }
                finished(listener, loaded);
            }
        });
    }

    public String getFeatureFlagByKey(String key, String defaultValue) {
        String value = key == null ? null : flags.get(key);
        return value == null ? defaultValue : value;
    }

    public Map<String, String> getAllFeature() {
        return new HashMap<>(flags);
    }

    /** The fetched set replaces the old one, in memory and on disk. */
    private synchronized void store(JSONObject data) {
        Map<String, String> fresh = new HashMap<>();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            fresh.put(key, String.valueOf(data.opt(key)));
        }
        flags.keySet().retainAll(fresh.keySet());
        flags.putAll(fresh);
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (Map.Entry<String, String> entry : fresh.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
        Log.i(TAG, fresh.size() + " flags loaded");
    }

    private static void finished(InitListener listener, boolean fromServer) {
        if (listener != null) {
            listener.onInitFinished(fromServer);
        }
    }
}
