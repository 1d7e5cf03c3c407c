/*
 * The SDK's side of the ad task library in one object: its settings (reporting only in games
 * installed through an ad channel, delayed order re-queries on), its tracking (events go out under
 * the "ads_page" product) and the callback of its start.
 */
package com.calvalio.adtasks;

import com.base.ibasetask.DefaultConfigProvider;
import com.base.ibasetask.callback.TaskCallback;
import com.base.ibasetask.callback.TrackProvider;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.utils.CommonTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class TasksProvider extends DefaultConfigProvider implements TrackProvider, TaskCallback {
    private static final String PRODUCT = "ads_page";

    @Override
    public boolean isValidAdPackage() {
        return CommonTools.isADChannelGame();
    }

    @Override
    public boolean enableV2Task() {
        return true;
    }

    @Override
    public void track(String event, JSONObject params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, params.optString(key));
            }
        }
        track(event, map);
    }

    @Override
    public void track(String event, Map<String, String> params) {
        EventTracker.track(PRODUCT, event, params);
    }

    @Override
    public void trackWithCallback(String event, JSONObject params, TaskCallback callback) {
        track(event, params);
        if (callback != null) {
            callback.onTaskSuccess(event, params);
        }
    }

    @Override
    public void onTaskSuccess(String event, JSONObject eventParams) {
        Map<String, String> map = new HashMap<>();
        map.put("event", event);
        track("ad_task_success", map);
    }

    @Override
    public void onTaskFailed(String event, JSONObject eventParams, Throwable e) {
        Map<String, String> map = new HashMap<>();
        map.put("event", event);
        map.put("error_msg", e == null ? null : e.getMessage());
        track("ad_task_failed", map);
    }
}
