// Stand-in for the APM library's runtime settings: which device figures are collected and how often.
package com.base.apm.runtime;

public class RuntimeConfig {
    public final boolean cpu;
    public final boolean disk;
    public final boolean mem;
    public final boolean net;
    public final long interval;

    private RuntimeConfig(Build build) {
        this.cpu = build.cpu;
        this.disk = build.disk;
        this.mem = build.mem;
        this.net = build.net;
        this.interval = build.interval;
    }

    @Override
    public String toString() {
        return "cpu=" + cpu + ", disk=" + disk + ", mem=" + mem + ", net=" + net + ", interval=" + interval;
    }

    public static class Build {
        private boolean cpu;
        private boolean disk;
        private boolean mem;
        private boolean net;
        private long interval;

        public Build isCollectCpuInfo(boolean collect) {
            this.cpu = collect;
            return this;
        }

        public Build isCollectDiskInfo(boolean collect) {
            this.disk = collect;
            return this;
        }

        public Build isCollectMemInfo(boolean collect) {
            this.mem = collect;
            return this;
        }

        public Build isCollectNetInfo(boolean collect) {
            this.net = collect;
            return this;
        }

        public Build interval(long interval) {
            this.interval = interval;
            return this;
        }

        public RuntimeConfig build() {
            return new RuntimeConfig(this);
        }
    }
}
