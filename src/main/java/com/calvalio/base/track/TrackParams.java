/*
 * String parameters of a tracked event, built with new TrackParams.Builder().put(k, v).build().
 * It is a HashMap, so it goes wherever the tracking calls take a map.
 */
package com.calvalio.base.track;

import java.util.HashMap;

public class TrackParams extends HashMap<String, String> {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final TrackParams params = new TrackParams();

        public Builder put(String key, String value) {
            params.put(key, value);
            return this;
        }

        public TrackParams build() {
            TrackParams built = new TrackParams();
            built.putAll(params);
            return built;
        }
    }
}
