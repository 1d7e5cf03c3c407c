/*
 * Handler of the web container's "share" bridge call: a page shares {"platform", "title",
 * "content", "url", "image"} through the SDK's share (no platform: the first one the share
 * configuration allows) and hears that the share started; the platform's answer is logged.
 */
package com.calvalio.pub.bridge;

import android.content.Context;
import android.util.Log;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.ShareDispatcher;
import com.base.socializelib.share.shareparam.BaseShareParam;

import org.json.JSONException;
import org.json.JSONObject;

@GscModule(name = "share")
public class ShareBridgeHandler extends BaseBridgeHandler {
    @Override
    public JSONObject handle(Context context, JSONObject data) throws JSONException {
        BaseShareParam param = new BaseShareParam(data.optString("title"), 0, 0, data.optString("content"),
                data.optString("url"), data.optString("image"));
        SharePlatform platform = data.has("platform") ? SharePlatform.valueOf(data.getString("platform")) : null;
        ShareDispatcher.share(context, platform, param, new ShareLisener() {
            @Override
            public void onSuccess(SharePlatform platform) {
                Log.i("ShareBridge", "shared to " + platform);
            }

            @Override
            public void onFailed(SharePlatform platform, String message) {
                Log.w("ShareBridge", "share to " + platform + " failed: " + message);
            }

            @Override
            public void onCancel(SharePlatform platform) {
                Log.i("ShareBridge", "share to " + platform + " cancelled");
            }
        });
        return new JSONObject().put("result", true);
    }
}
