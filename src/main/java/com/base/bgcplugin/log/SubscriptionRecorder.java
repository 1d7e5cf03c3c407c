/*
 * Tells the callbacks subscribed to a plugin (by its name in the remote config, which is its
 * package name) when it has loaded or failed to load. A subscriber that comes after the plugin
 * loaded is told at once.
 */
package com.base.bgcplugin.log;

import com.base.bgcplugin.PluginCallback;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.pkg.Plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps two maps keyed by plugin name: the subscribed callbacks, and the last plugin that loaded
 * under that name. subscribe and loadPluginSuccess update both maps under one lock on loaded. This
 * means a subscriber racing a load hears about that load exactly once: either it is in the list
 * the load copies, or it finds the loaded plugin itself. Callbacks are always called outside the
 * lock.
 */
public class SubscriptionRecorder extends Recorder {
    private final Map<String, List<PluginCallback>> subscribers = new ConcurrentHashMap<>();
    private final Map<String, Plugin> loaded = new ConcurrentHashMap<>();

    public void subscribe(String pluginPackage, PluginCallback callback) {
        if (pluginPackage == null || callback == null) {
            return;
        }
        Plugin plugin;
        synchronized (loaded) {
            // Nothing checks for duplicates, so subscribing the same callback twice makes it
            // receive each event twice.
            subscribers.computeIfAbsent(pluginPackage, k -> new CopyOnWriteArrayList<>()).add(callback);
            plugin = loaded.get(pluginPackage);
        }
        if (plugin != null) {
            // The late notice runs on the subscribing thread, not on the thread that loaded the
            // plugin.
            callback.loadPluginSuccess(plugin);
        }
    }

    public void unsubscribe(String pluginPackage, PluginCallback callback) {
        if (pluginPackage == null) {
            return;
        }
        List<PluginCallback> callbacks = subscribers.get(pluginPackage);
        if (callbacks != null) {
            // Removes only the first occurrence of the callback, and the list stays in the map
            // even when it becomes empty.
            callbacks.remove(callback);
        }
    }

    @Override
    public void loadPluginSuccess(Plugin plugin) {
        List<PluginCallback> callbacks;
        synchronized (loaded) {
            loaded.put(plugin.pluginName(), plugin);
            callbacks = subscribers.get(plugin.pluginName());
            // The copy is taken inside the lock, so the callbacks told are exactly those
            // subscribed when the plugin was recorded; any later subscriber is told by subscribe
            // instead.
            callbacks = callbacks == null ? null : new ArrayList<>(callbacks);
        }
        if (callbacks != null) {
            for (PluginCallback callback : callbacks) {
                callback.loadPluginSuccess(plugin);
            }
        }
    }

    @Override
    public void loadPluginFailed(Plugin plugin, PluginException e) {
        // This path takes no lock and records nothing, so a failure reaches only the callbacks
        // subscribed at that moment, and a later subscriber never hears of it.
        List<PluginCallback> callbacks = subscribers.get(plugin.pluginName());
        if (callbacks != null) {
            for (PluginCallback callback : callbacks) {
                callback.loadPluginFailed(plugin, e);
            }
        }
    }
}
