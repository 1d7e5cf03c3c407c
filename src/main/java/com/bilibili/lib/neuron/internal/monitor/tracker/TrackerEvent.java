/*
 * What one post of an event package cost: the URL, body size, start time, HTTP code (-1 when no
 * answer came), time used and the exception that stopped it.
 */
package com.bilibili.lib.neuron.internal.monitor.tracker;

/**
 * An immutable record built only through Builder; each field is final and copied once from the
 * builder's values.
 */
public class TrackerEvent {
    public final String url;
    public final int reqBodySize;
    public final long requestTime;
    public final int httpCode;
    public final long timeUsed;
    public final Throwable exception;

    private TrackerEvent(Builder builder) {
        url = builder.url;
        reqBodySize = builder.reqBodySize;
        requestTime = builder.requestTime;
        httpCode = builder.httpCode;
        timeUsed = builder.timeUsed;
        exception = builder.exception;
    }

    /**
     * Only the URL is required. Any value that is not set keeps Java's default (0 for size, times
     * and httpCode, null for exception), so a caller reporting "no answer" has to set httpCode to
     * -1 itself.
     */
    public static class Builder {
        private final String url;
        private int reqBodySize;
        private long requestTime;
        private int httpCode;
        private long timeUsed;
        private Throwable exception;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setReqBodySize(int size) {
            reqBodySize = size;
            return this;
        }

        public Builder setRequestTime(long time) {
            requestTime = time;
            return this;
        }

        public Builder setHttpcode(int code) {
            httpCode = code;
            return this;
        }

        public Builder setTimeused(long time) {
            timeUsed = time;
            return this;
        }

        public Builder setException(Throwable t) {
            exception = t;
            return this;
        }

        /**
         * Each call makes a new event from the builder's current values, so later setter calls do
         * not change events that were already built.
         */
        public TrackerEvent build() {
            return new TrackerEvent(this);
        }
    }
}
