/*
 * Tells whether a reply body is a JSON object.
 */
package com.calvalio.progurad;

import org.json.JSONException;
import org.json.JSONObject;

public class f0 {
    /** false for null, empty text, a JSON array or anything that does not parse. */
    public static boolean a(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
