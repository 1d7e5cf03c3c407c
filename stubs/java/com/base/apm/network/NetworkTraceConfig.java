// Stand-in for the APM library's network settings: whether successful and failed requests are logged, and per how many successes.
package com.base.apm.network;

public class NetworkTraceConfig {
    public final boolean traceSuccess;
    public final boolean traceFail;
    public final int aggregationNum;

    private NetworkTraceConfig(Builder builder) {
        this.traceSuccess = builder.traceSuccess;
        this.traceFail = builder.traceFail;
        this.aggregationNum = builder.aggregationNum;
    }

    @Override
    public String toString() {
        return "success=" + traceSuccess + ", fail=" + traceFail + ", aggregation=" + aggregationNum;
    }

    public static class Builder {
        private boolean traceSuccess;
        private boolean traceFail;
        private int aggregationNum;

        public Builder traceNetSuccessEnable(boolean enable) {
            this.traceSuccess = enable;
            return this;
        }

        public Builder traceNetFailEnable(boolean enable) {
            this.traceFail = enable;
            return this;
        }

        public Builder setAggregationNum(int num) {
            this.aggregationNum = num;
            return this;
        }

        public NetworkTraceConfig build() {
            return new NetworkTraceConfig(this);
        }
    }
}
