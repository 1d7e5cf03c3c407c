/*
 * Bridge call "openWebContainer": opens {"url": ...} in a new web container with the default
 * settings.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.base.bridge.BaseBridgeHandler;
import com.calvalio.webcontainer.WebContainerConfig;
import com.calvalio.webcontainer.WebContainerEntrance;

import org.json.JSONObject;

public class OpenWebContainerBridgeHandler extends BaseBridgeHandler {
    @Override
    public JSONObject handle(Context context, JSONObject data) {
        WebContainerEntrance.open(data.optString("url"), new WebContainerConfig());
        return null;
    }
}
