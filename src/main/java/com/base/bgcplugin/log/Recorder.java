/*
 * Receives every step of a plugin run: config pull, resolved list, download, install, load, errors
 * and the end of the run. Each method does nothing here; a recorder overrides what it follows.
 */
package com.base.bgcplugin.log;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.pkg.Plugin;

import java.util.List;

public abstract class Recorder {
    public void pullConfig() {
    }

    public void resolvePlugins(List<Plugin> plugins) {
    }

    public void startDownloadPlugin(Plugin plugin) {
    }

    public void downloadPluginSuccess(Plugin plugin) {
    }

    public void downloadPluginFailed(Plugin plugin, Exception e) {
    }

    public void startInstallPlugin(Plugin plugin) {
    }

    public void installPluginSuccess(Plugin plugin) {
    }

    public void installPluginFailed(Plugin plugin, PluginException e) {
    }

    public void startLoadPlugin(Plugin plugin) {
    }

    public void loadPluginSuccess(Plugin plugin) {
    }

    public void loadPluginFailed(Plugin plugin, PluginException e) {
    }

    public void recordErr(Throwable e) {
    }

    public void finish() {
    }
}
