// Stand-in for the APM library's trace settings: which trace kinds are switched on.
package com.base.apm.trace.config;

public class TraceConfig {
    public final boolean anrTrace;
    public final boolean evilMsg;

    private TraceConfig(Builder builder) {
        this.anrTrace = builder.anrTrace;
        this.evilMsg = builder.evilMsg;
    }

    @Override
    public String toString() {
        return "anr=" + anrTrace + ", evilMsg=" + evilMsg;
    }

    public static class Builder {
        private boolean anrTrace;
        private boolean evilMsg;

        public Builder enableAnrTrace(boolean enable) {
            this.anrTrace = enable;
            return this;
        }

        public Builder enableEvilMsg(boolean enable) {
            this.evilMsg = enable;
            return this;
        }

        public TraceConfig build() {
            return new TraceConfig(this);
        }
    }
}
