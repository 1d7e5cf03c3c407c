/*
 * Where the ad task library sends its own tracking events. trackWithCallback reports the
 * parameters it tracked back through the callback, which may be null.
 */
package com.base.ibasetask.callback;

import org.json.JSONObject;

import java.util.Map;

public interface TrackProvider {
    void track(String event, JSONObject params);

    void track(String event, Map<String, String> params);

    void trackWithCallback(String event, JSONObject params, TaskCallback callback);
}
