/*
 * The plugin framework could not be set up: thrown by BgcPluginManager.init and the constructors it
 * runs.
 */
package com.base.bgcplugin.exception;

public class InitializationException extends PluginException {
    public InitializationException(String message) {
        super(message);
    }

    public InitializationException(Throwable cause) {
        super(cause);
    }
}
