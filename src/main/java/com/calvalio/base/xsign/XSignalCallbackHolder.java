/*
 * Keeps the one xsignal tracking interface the game has set; a new one replaces the old.
 */
package com.calvalio.base.xsign;

public class XSignalCallbackHolder {
    private static volatile XSignalCallback callback;

    public static void setXSignalCallback(XSignalCallback xSignalCallback) {
        callback = xSignalCallback;
    }
}
