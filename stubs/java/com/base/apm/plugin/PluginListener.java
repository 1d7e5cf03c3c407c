// Stand-in for the APM library's plugin listener: told when a plugin is initialised, started and stopped.
package com.base.apm.plugin;

public interface PluginListener {
    void onInit(Plugin plugin);

    void onStart(Plugin plugin);

    void onStop(Plugin plugin);
}
