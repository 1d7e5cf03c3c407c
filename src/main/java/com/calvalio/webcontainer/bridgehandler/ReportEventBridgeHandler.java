/*
 * Bridge call "report_event": reports the page's product event {"category", "action",
 * "params": {...}} through the tracker; the params' values are sent as strings.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.base.bridge.BaseBridgeHandler;
import com.base.trackingdata.Track;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReportEventBridgeHandler extends BaseBridgeHandler {
    @Override
    public JSONObject handle(Context context, JSONObject data) {
        Map<String, String> params = new HashMap<>();
        JSONObject values = data.optJSONObject("params");
        if (values != null) {
            Iterator<String> keys = values.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, values.optString(key));
            }
        }
        Track.getInstance().reportProductEvent(data.optString("category"), data.optString("action"), params);
        return null;
    }
}
