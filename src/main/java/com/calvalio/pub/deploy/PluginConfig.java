/*
 * The SDK's settings for the plugin framework: enabled, plugin config read from the hot-deploy
 * service at PLUGIN_CONFIG_PATH with the common hot-deploy parameters, default downloader and
 * logcat, no built-in plugins, no signature pinning, debug plugins off.
 */
package com.calvalio.pub.deploy;

import android.app.Application;

import com.base.bgcplugin.ConfigProvider;
import com.base.bgcplugin.PluginLogger;
import com.base.bgcplugin.download.DownloadProvider;
import com.base.bgcplugin.log.Recorder;
import com.calvalio.base.model.UpDataModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PluginConfig implements ConfigProvider {
    public static final String PLUGIN_CONFIG_PATH = "/sdk-hot-deploy/plugin/client/config";

    /**
     * Read only by debugDir(), so it must be non-null before that method is called.
     */
    private final Application application;

    public PluginConfig(Application application) {
        this.application = application;
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public Recorder recorder() {
        return null;
    }

    @Override
    public DownloadProvider downloader() {
        return null;
    }

    @Override
    public boolean logEnable() {
        return true;
    }

    @Override
    public PluginLogger.Logger logger() {
        return null;
    }

    @Override
    public String signature() {
        return null;
    }

    @Override
    public boolean debugEnable() {
        return false;
    }

    @Override
    public File debugDir() {
        // Names a folder under the app's private files directory; constructing the File does not
        // create the folder on disk.
        return new File(application.getFilesDir(), "plugin_debug");
    }

    @Override
    public String pluginBuiltInDir() {
        return "plugins";
    }

    @Override
    public String sdkVersion() {
        // Read from UpDataModel on each call rather than cached, so it reflects whatever version
        // is set at that moment.
        return UpDataModel.getSdk_ver();
    }

    @Override
    public Map<String, Integer> builtInPlugins() {
        // Returns a fresh empty map on each call, so a caller that fills it cannot affect later
        // calls.
        return new HashMap<>(0);
    }

    @Override
    public RequestConfig requestConfig() {
        DeployManager deploy = DeployManager.getInstance();
        // Built anew on each call, so the game and channel ids set after init are included; before
        // DeployManager.init, package_name and app_ver are empty.
        return new RequestConfig(deploy.hosts(), PLUGIN_CONFIG_PATH, deploy.commonParams());
    }
}
