/*
 * Told when a subscribed plugin has been loaded into the host, or has failed to load.
 */
package com.base.bgcplugin;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.pkg.Plugin;

public interface PluginCallback {
    void loadPluginSuccess(Plugin plugin);

    void loadPluginFailed(Plugin plugin, PluginException e);
}
