/*
 * Event reporting of the neurons module. After init, each custom or network event is stamped with
 * the app id, version, user, device and channel from the config and handed to the module, which
 * posts it (forced custom events at once, the others in batches); before init events are dropped.
 * The extra map, when given, is added to the event's fields.
 */
package com.calvalio.lib.base.api;

import android.app.Application;
import android.util.Log;

import com.calvalio.lib.base.config.NeuronsConfig;
import com.calvalio.lib.neurons.NeuronsWrapper;

import java.util.HashMap;
import java.util.Map;

public class NeuronsApi {
    private static final String TAG = "NeuronsApi";
    private static volatile NeuronsConfig config;

    public static void init(Application application, NeuronsConfig neuronsConfig) {
        config = neuronsConfig;
        NeuronsWrapper.init(application, neuronsConfig);
        Log.i(TAG, "init " + application.getPackageName() + " app " + neuronsConfig.appId + " " + neuronsConfig.versionName);
    }

    public static void trackCustom(boolean force, String eventId, Map<String, String> params, Map<String, String> extra) {
        report("custom" + (force ? " force" : ""), eventId, params, extra, force);
    }

    public static void trackNet(Map<String, String> params, Map<String, String> extra) {
        report("net", "net", params, extra, false);
    }

    private static void report(String kind, String eventId, Map<String, String> params, Map<String, String> extra, boolean realtime) {
        NeuronsConfig current = config;
        if (current == null) {
            Log.w(TAG, "not initialised, dropped " + eventId);
            return;
        }
        Map<String, String> event = new HashMap<>();
        if (params != null) {
            event.putAll(params);
        }
        if (extra != null) {
            event.putAll(extra);
        }
        event.put("app_id", String.valueOf(current.appId));
        event.put("version", current.versionName);
        event.put("uid", current.provider.getUid());
        event.put("buvid", current.provider.getBuvid());
        event.put("channel", current.provider.getChannel());
        Log.i(TAG, kind + " " + eventId + " " + event);
        NeuronsWrapper.track(eventId, event, realtime);
    }
}
