/*
 * Opens a page in the web container: builds the final URL from the config, then runs the
 * "/common/web" route step with the container's parameters (url, enable_close, toolbar,
 * web_size), which starts the container screen.
 */
package com.calvalio.webcontainer;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.base.router.launcher.Router;
import com.calvalio.base.RouteCallback;
import com.calvalio.base.service.BaseRouteProcessService;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class WebContainerEntrance {
    public static final String TAG = "WebContainerEntrance";

    public static void open(String url, WebContainerConfig config) {
        Bundle params = new Bundle();
        params.putString("url", buildUrl(url, config));
        params.putString("enable_close", String.valueOf(config.enableClose()));
        params.putString("toolbar", String.valueOf(config.showToolbar()));
        params.putString("web_size", String.valueOf(config.sizeModel()));
        BaseRouteProcessService service = (BaseRouteProcessService) Router.getInstance().build("/common/web").navigation();
        service.withParams(params).subscribe(new RouteCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed() {
                Log.w(TAG, "web container not opened: " + url);
            }
        });
    }

    /**
     * The URL with the config's extra parameters added when it carries them; an object's fields
     * go in only when their JSON value is a plain value (string, number, boolean).
     */
    public static String buildUrl(String url, WebContainerConfig config) {
        if (!config.autoCarryExtraParams()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Map<String, String> extra = config.extraParams();
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Object object = config.urlExtraParamsObject();
        if (object != null) {
            JsonElement tree = new Gson().toJsonTree(object);
            if (tree.isJsonObject()) {
                JsonObject fields = tree.getAsJsonObject();
                for (String key : fields.keySet()) {
                    if (fields.get(key).isJsonPrimitive()) {
                        builder.appendQueryParameter(key, fields.get(key).getAsString());
                    }
                }
            }
        }
        return builder.build().toString();
    }
}
