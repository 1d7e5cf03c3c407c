/*
 * Hooks of one plugin load, in order: start, then the success or failure of the plugin, then
 * finish. A module that waits for its plugin extends it, subscribes it to the plugin framework and
 * reacts to the outcome.
 */
package com.calvalio.base;

import com.base.bgcplugin.PluginCallback;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.pkg.Plugin;

public abstract class BasePluginLoader implements PluginCallback {
    public abstract void start();

    public abstract void loadPluginSuccess(Plugin pluginInfo);

    public abstract void loadPluginFailed(Plugin pluginInfo, PluginException ex);

    public abstract void finish();
}
