/*
 * Builds the text parameter map of a tracking event: a(key, value) adds a pair, a() returns the
 * map.
 */
package com.calvalio.progurad;

import java.util.HashMap;
import java.util.Map;

public class z {
    private final Map<String, String> params = new HashMap<>();

    public z a(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> a() {
        return params;
    }
}
