// Stand-in for the APM library's crash plugin: a plugin that is only recorded as started or stopped.
package com.base.apm.jcrash;

import com.base.apm.plugin.Plugin;

public class JCrashPlugin extends Plugin {
    @Override
    public String getTag() {
        return "jcrash";
    }
}
