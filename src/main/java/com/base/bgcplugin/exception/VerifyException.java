/*
 * An installed plugin file that no longer passes its check (missing, changed, or signed by another
 * key); the manager then drops and uninstalls the plugin.
 */
package com.base.bgcplugin.exception;

public class VerifyException extends PluginException {
    public VerifyException(String message) {
        super(message);
    }
}
