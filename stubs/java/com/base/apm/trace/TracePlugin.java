// Stand-in for the APM library's trace plugin: a plugin that keeps its settings and is recorded as started or stopped.
package com.base.apm.trace;

import com.base.apm.plugin.Plugin;
import com.base.apm.trace.config.TraceConfig;

public class TracePlugin extends Plugin {
    private final TraceConfig config;

    public TracePlugin(TraceConfig config) {
        this.config = config;
    }

    @Override
    public String getTag() {
        return "trace(" + config + ")";
    }
}
