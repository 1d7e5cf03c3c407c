/*
 * Builds a reply model of the given class from its JSON text.
 */
package com.calvalio.base.utils;

import com.google.gson.Gson;

public class JsonCreateHelper {
    public static <T> T create(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
