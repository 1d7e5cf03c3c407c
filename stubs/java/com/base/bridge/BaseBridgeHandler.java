// Stand-in for the native-bridge library's handler base: a native module, named by its @GscModule annotation, that answers calls from web pages.
package com.base.bridge;

import android.content.Context;

import com.base.bridge.annotations.GscModule;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBridgeHandler {
    public String getModuleName() {
        GscModule module = getClass().getAnnotation(GscModule.class);
        return module != null ? module.name() : getClass().getName();
    }

    /** Answers one call of a page: data is the page's argument, the result the reply (null: no reply). */
    public JSONObject handle(Context context, JSONObject data) throws JSONException {
        return null;
    }
}
