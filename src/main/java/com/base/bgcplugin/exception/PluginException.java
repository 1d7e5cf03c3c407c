/*
 * Failure of a plugin step (config, download, install, load, uninstall); the recorder receives it
 * together with the plugin it concerns.
 */
package com.base.bgcplugin.exception;

public class PluginException extends Exception {
    public PluginException(String message) {
        super(message);
    }

    public PluginException(Throwable cause) {
        super(cause);
    }

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }

    /** Returns e itself when it already is a PluginException, otherwise wraps it. */
    public static PluginException convert(Throwable e) {
        if (e instanceof PluginException) {
            return (PluginException) e;
        }
        return new PluginException(e);
    }
}
