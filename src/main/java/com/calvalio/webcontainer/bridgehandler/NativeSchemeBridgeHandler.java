/*
 * Bridge call "native_scheme": opens {"url": ...} (another app's scheme, a store page, a
 * browser link) with the app Android picks for it. Answers {"result": true} when one was found.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.base.bridge.BaseBridgeHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeSchemeBridgeHandler extends BaseBridgeHandler {
    @Override
    public JSONObject handle(Context context, JSONObject data) throws JSONException {
        boolean opened = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.optString("url")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            opened = true;
        } catch (ActivityNotFoundException e) {
            Log.w("NativeSchemeBridge", "no app for " + data.optString("url"));
        }
        return new JSONObject().put("result", opened);
    }
}
