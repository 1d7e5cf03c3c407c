/*
 * Logcat output of the event library, with printf-style variants.
 */
package com.bilibili.lib.neuron.internal.util;

import android.util.Log;

public class NeuronLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * The message is formatted on every call with the default locale. A format that does not match
     * its arguments throws IllegalFormatException to the caller instead of logging.
     */
    public static void ifmt(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    /**
     * Formats the message the same way as ifmt, with the same exception on a mismatch, and logs it
     * at error level.
     */
    public static void efmt(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
