/*
 * Turns a Bundle into a JSON object string: nested bundles become objects, arrays and lists become
 * arrays, other values their JSON form.
 */
package com.calvalio.base.utils;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BundleToJsonConverter {

    public static String bundleToJsonString(Bundle bundle) throws JSONException {
        return toJson(bundle).toString();
    }

    private static JSONObject toJson(Bundle bundle) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            json.put(key, value instanceof Bundle ? toJson((Bundle) value) : JSONObject.wrap(value));
        }
        return json;
    }
}
