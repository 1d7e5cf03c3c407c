/*
 * Bridge call "getDeviceInfo": answers the device's brand, model, Android version and the SDK's
 * device ids.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.os.Build;

import com.base.bridge.BaseBridgeHandler;
import com.calvalio.base.model.UpDataModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoHandler extends BaseBridgeHandler {
    @Override
    public JSONObject handle(Context context, JSONObject data) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("brand", Build.BRAND);
        reply.put("model", Build.MODEL);
        reply.put("os_version", Build.VERSION.RELEASE);
        // The ids are read from UpDataModel's static state; org.json drops a key put with a null
        // value, so the page may find udid or buvid missing rather than empty.
        reply.put("udid", UpDataModel.udid());
        reply.put("buvid", UpDataModel.curBuvid());
        return reply;
    }
}
