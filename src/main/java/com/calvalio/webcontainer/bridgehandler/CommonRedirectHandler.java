/*
 * Bridge call "common_redirect": goes to the SDK screen at the router path {"path": ...},
 * handing it {"params": {...}} as string extras.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.os.Bundle;

import com.base.bridge.BaseBridgeHandler;
import com.base.router.launcher.Router;

import org.json.JSONObject;

import java.util.Iterator;

public class CommonRedirectHandler extends BaseBridgeHandler {
    @Override
    public JSONObject handle(Context context, JSONObject data) {
        Bundle extras = new Bundle();
        JSONObject params = data.optJSONObject("params");
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extras.putString(key, params.optString(key));
            }
        }
        Router.getInstance().build(data.optString("path")).with(extras).navigation(context);
        return null;
    }
}
