/*
 * A plugin listed by the remote config: downloaded from its URL into pluginFile() and checked
 * against its MD5 before install.
 */
package com.base.bgcplugin.pkg;

import com.base.bgcplugin.exception.PluginException;

public class RemotePlugin extends Plugin {
    public static final String KIND = "remote";

    private final String url;

    public RemotePlugin(String name, String version, String md5, String url, boolean hotLoad) {
        super(name, version, md5, hotLoad);
        this.url = url;
    }

    public String remoteUrl() {
        return url;
    }

    /** Installs without loading: the plugin is not loaded after it is installed. */
    public void nerveLoad() {
        hotLoad = false;
    }

    @Override
    public String kind() {
        return KIND;
    }

    @Override
    public void fetch() throws PluginException {
        if (!pluginFile().isFile()) {
            throw new PluginException("plugin not downloaded: " + this);
        }
    }
}
