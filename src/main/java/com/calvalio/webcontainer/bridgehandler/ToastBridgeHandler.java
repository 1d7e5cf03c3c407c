/*
 * Bridge call "toast": shows the page's text {"msg": ...} as a short toast.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.base.bridge.BaseBridgeHandler;
import com.base.commonlib.toast.ToastUtils;

import org.json.JSONObject;

public class ToastBridgeHandler extends BaseBridgeHandler {
    @Override
    public JSONObject handle(Context context, JSONObject data) {
        ToastUtils.showToast(data.optString("msg"));
        return null;
    }
}
