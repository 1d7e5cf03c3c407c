/*
 * Tracking used when the host gives none: events are written to logcat, and trackWithCallback
 * hands the parameters back unchanged.
 */
package com.base.ibasetask;

import android.util.Log;

import com.base.ibasetask.callback.TaskCallback;
import com.base.ibasetask.callback.TrackProvider;

import org.json.JSONObject;

import java.util.Map;

public class DefaultTrackProvider implements TrackProvider {
    private static final String TAG = "AD_TASKS";

    @Override
    public void track(String event, JSONObject params) {
        Log.d(TAG, event + " " + params);
    }

    @Override
    public void track(String event, Map<String, String> params) {
        Log.d(TAG, event + " " + params);
    }

    @Override
    public void trackWithCallback(String event, JSONObject params, TaskCallback callback) {
        track(event, params);
        if (callback != null) {
            callback.onTaskSuccess(event, params);
        }
    }
}
