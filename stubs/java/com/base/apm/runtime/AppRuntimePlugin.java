// Stand-in for the APM library's runtime plugin: a plugin that keeps its settings and is recorded as started or stopped.
package com.base.apm.runtime;

import com.base.apm.plugin.Plugin;

public class AppRuntimePlugin extends Plugin {
    private final RuntimeConfig config;

    public AppRuntimePlugin(RuntimeConfig config) {
        this.config = config;
    }

    @Override
    public String getTag() {
        return "runtime(" + config + ")";
    }
}
