/*
 * Bridge call "openUri": runs the route step of the SDK uri {"uri": ...} (the step is picked by
 * the uri's path, its query parameters become the step's params) and answers whether a step
 * was found.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.base.bridge.BaseBridgeHandler;
import com.base.router.launcher.Router;
import com.base.router.utils.TextUtils;
import com.calvalio.base.RouteCallback;
import com.calvalio.base.service.BaseRouteProcessService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class OpenUriBridgeHandler extends BaseBridgeHandler {
    @Override
    public JSONObject handle(Context context, JSONObject data) throws JSONException {
        final String uri = data.optString("uri");
        Uri parsed = Uri.parse(uri);
        Object step = Router.getInstance().build(parsed).navigation(context);
        if (!(step instanceof BaseRouteProcessService)) {
            return new JSONObject().put("result", false);
        }
        Bundle params = new Bundle();
        Map<String, String> query = TextUtils.splitQueryParameters(parsed);
        for (String key : query.keySet()) {
            params.putString(key, query.get(key));
        }
        ((BaseRouteProcessService) step).withParams(params).subscribe(new RouteCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed() {
                Log.w("OpenUriBridge", "route step failed: " + uri);
            }
        });
        return new JSONObject().put("result", true);
    }
}
