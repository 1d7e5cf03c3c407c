/*
 * Network probe. requestConfig asks the config servers, in order, for the list of hosts to probe
 * (GET <server>/networkProbe/config with game_id, channel_id and device_id; the reply's
 * data.hosts array); the first usable answer replaces the list. probeNetwork sends a HEAD request
 * to each host of that list, or to the SDK's default API hosts while no list was received, and
 * reports every host and then the end to the listener on the main thread.
 */
package com.calvalio.networkprobe;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.networkprobe.listener.NetworkProbeListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * All state is static: one shared HTTP client and the host list. requestConfig writes that list on
 * its own thread, and probeNetwork reads it when it is called.
 */
public class GscNetworkProbeHelper {
    private static final String TAG = "GscNetworkProbe";
    /**
     * Shared by both methods. Each call waits at most 5 s to connect and 5 s per read, so one dead
     * host delays the probe loop by about that long.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();
    /**
     * The field is volatile because the config thread replaces it and the probe caller reads it.
     * The list is swapped whole and never changed after it is assigned.
     */
    private static volatile List<String> probeHosts = new ArrayList<>();

    /**
     * Returns at once; the servers are tried one by one on a background thread. An empty server
     * list leaves the hosts unchanged.
     */
    public static void requestConfig(Context context, final List<String> servers, final String gameId,
                                     final String channelId, final String deviceId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String server : servers) {
                    // HttpUrl.parse returns null for a malformed or non-HTTP(S) server string, and
                    // that server is skipped.
                    HttpUrl url = HttpUrl.parse(server + "/networkProbe/config");
                    if (url == null) {
                        continue;
                    }
                    // addQueryParameter encodes the values, so ids with spaces or symbols still
                    // form a valid query.
                    url = url.newBuilder()
                            .addQueryParameter("game_id", gameId)
                            .addQueryParameter("channel_id", channelId)
                            .addQueryParameter("device_id", deviceId)
                            .build();
                    // try-with-resources closes the response on every path, including continue and
                    // return.
                    try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                        if (!response.isSuccessful() || response.body() == null) {
                            continue;
                        }
                        // A reply without data or data.hosts throws JSONException. The catch below
                        // takes it, and the next server is tried.
                        JSONArray array = new JSONObject(response.body().string()).getJSONObject("data").getJSONArray("hosts");
                        List<String> hosts = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            hosts.add(array.getString(i));
                        }
                        // An empty hosts array still counts as a usable answer. It leaves the list
                        // empty, so later probes fall back to the default hosts.
                        probeHosts = hosts;
                        Log.i(TAG, "probe hosts " + hosts);
                        // Returning here stops the loop, so later servers are not asked once one
                        // has answered.
                        return;
                    } catch (Exception e) {
                        Log.w(TAG, "config from " + server + " failed: " + e);
                    }
                }
            }
        }, "network-probe-config").start();
    }

    /**
     * The list to probe is picked once, on the calling thread. A config that arrives during a
     * probe only affects the next call.
     */
    public static void probeNetwork(Context context, final NetworkProbeListener listener) {
        final Handler main = new Handler(context.getMainLooper());
        // defaultHttpsHosts are used only while no config has filled the list or the config gave
        // an empty list.
        final List<String> hosts = probeHosts.isEmpty() ? Arrays.asList(GSCBaseConfig.defaultHttpsHosts) : probeHosts;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (final String host : hosts) {
                    long start = System.currentTimeMillis();
                    // The code stays -1 when the request throws; the listener reads that as
                    // unreachable.
                    int code = -1;
                    // A HEAD request asks for no body. Building the request sits inside the try,
                    // so a host string that is not a valid URL is also caught and reported as -1.
                    try (Response response = client.newCall(new Request.Builder().url(host).head().build()).execute()) {
                        code = response.code();
                    } catch (Exception e) {
                        Log.w(TAG, host + " unreachable: " + e);
                    }
                    // Copied into final locals so the posted Runnable can read them. The cost
                    // includes the time spent failing.
                    final int httpCode = code;
                    final long cost = System.currentTimeMillis() - start;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any HTTP reply counts as reachable, including 4xx and 5xx codes;
                            // only a thrown exception does not.
                            listener.onProbeResult(host, httpCode != -1, httpCode, cost);
                        }
                    });
                }
                // Posted after every result on the same Handler, so onProbeFinished runs after the
                // last onProbeResult. With no hosts, only this call is made.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProbeFinished();
                    }
                });
            }
        }, "network-probe").start();
    }
}
