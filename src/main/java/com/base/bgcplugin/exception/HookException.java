/*
 * The framework hook into the host process failed, so plugins cannot run inside the host.
 */
package com.base.bgcplugin.exception;

public class HookException extends InitializationException {
    public HookException(String message) {
        super(message);
    }

    public HookException(Throwable cause) {
        super(cause);
    }
}
