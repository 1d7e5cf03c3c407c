/*
 * Remembers which plugins are loaded into the host, by plugin name.
 */
package com.base.bgcplugin.log;

import com.base.bgcplugin.pkg.Plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StateRecorder extends Recorder {
    private final Map<String, Plugin> loaded = new ConcurrentHashMap<>();

    @Override
    public void loadPluginSuccess(Plugin plugin) {
        loaded.put(plugin.pluginName(), plugin);
    }

    public boolean checkLoaded(String pluginName) {
        return pluginName != null && loaded.containsKey(pluginName);
    }

    /** The loaded plugin of that name, or null. */
    public Plugin getLoaded(String pluginName) {
        return pluginName == null ? null : loaded.get(pluginName);
    }
}
