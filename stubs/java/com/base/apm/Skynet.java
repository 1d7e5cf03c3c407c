// Stand-in for the APM library's entry point: holds the installed plugins and starts or stops them all.
package com.base.apm;

import android.app.Application;
import android.util.Log;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;

import java.util.HashSet;

public class Skynet {
    private static volatile Skynet installed;

    private final Application application;
    private final boolean debug;
    private final HashSet<Plugin> plugins;
    private final PluginListener pluginListener;

    private Skynet(Builder builder) {
        this.application = builder.application;
        this.debug = builder.debug;
        this.plugins = builder.plugins;
        this.pluginListener = builder.pluginListener;
    }

    public static boolean isInstalled() {
        return installed != null;
    }

    public static synchronized void init(Skynet skynet) {
        if (installed != null) {
            Log.w("Skynet", "already installed");
            return;
        }
        for (Plugin plugin : skynet.plugins) {
            plugin.init(skynet.pluginListener);
        }
        installed = skynet;
        Log.i("Skynet", "installed for " + skynet.application.getPackageName() + " with " + skynet.plugins.size()
                + " plugins, debug " + skynet.debug);
    }

    public static Skynet with() {
        if (installed == null) {
            throw new IllegalStateException("Skynet is not installed");
        }
        return installed;
    }

    public HashSet<Plugin> getPlugins() {
        return plugins;
    }

    public void startAllPlugins() {
        for (Plugin plugin : plugins) {
            plugin.start();
        }
    }

    public void stopAllPlugins() {
        for (Plugin plugin : plugins) {
            plugin.stop();
        }
    }

    public static class Builder {
        private final Application application;
        private final HashSet<Plugin> plugins = new HashSet<>();
        private boolean debug;
        private PluginListener pluginListener;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder plugin(Plugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public Builder patchListener(PluginListener pluginListener) {
            this.pluginListener = pluginListener;
            return this;
        }

        public Skynet build() {
            return new Skynet(this);
        }
    }
}
