/*
 * The framework's log: off unless enabled by the config; goes to the config's logger, or to logcat
 * when it gives none. Messages with arguments are String.format patterns.
 */
package com.base.bgcplugin;

import android.util.Log;

public class PluginLogger {
    /** Receives every enabled log line; priority is one of the android.util.Log levels. */
    public interface Logger {
        void log(int priority, String tag, String message, Throwable e);
    }

    private static volatile boolean sLogEnable;
    private static volatile Logger sLogger;

    public static void setLogEnable(boolean enable) {
        sLogEnable = enable;
    }

    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    public static void v(String tag, String message, Object... args) {
        log(Log.VERBOSE, tag, null, message, args);
    }

    public static void i(String tag, String message, Object... args) {
        log(Log.INFO, tag, null, message, args);
    }

    public static void w(String tag, String message, Object... args) {
        log(Log.WARN, tag, null, message, args);
    }

    public static void e(String tag, String message, Object... args) {
        log(Log.ERROR, tag, null, message, args);
    }

    public static void e(String tag, Throwable e, String message, Object... args) {
        log(Log.ERROR, tag, e, message, args);
    }

    private static void log(int priority, String tag, Throwable e, String message, Object... args) {
        if (!sLogEnable) {
            return;
        }
        String text = args.length == 0 ? message : String.format(message, args);
        Logger logger = sLogger;
        if (logger != null) {
            logger.log(priority, tag, text, e);
        } else {
            Log.println(priority, tag, e == null ? text : text + '\n' + Log.getStackTraceString(e));
        }
    }
}
