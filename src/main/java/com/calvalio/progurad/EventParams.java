/*
 * Builds the text parameter map of a tracking event: put(key, value) adds a pair and returns the
 * builder, build() returns the map.
 */
package com.calvalio.progurad;

import java.util.HashMap;
import java.util.Map;

public class EventParams {
    private final Map<String, String> params = new HashMap<>();

    public EventParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return params;
    }
}
