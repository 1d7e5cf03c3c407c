/*
 * A downloaded plugin file whose MD5 differs from the one in the remote config.
 */
package com.base.bgcplugin.exception;

public class PluginMd5Exception extends PluginException {
    public PluginMd5Exception() {
        super("plugin md5 check failed");
    }
}
