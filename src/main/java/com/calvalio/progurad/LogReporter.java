/*
 * Reports the outcome of a wrapped callback as a tracking event under its tag: status 1 for
 * success, 0 for failure, with the failure's message and code.
 */
package com.calvalio.progurad;

import com.calvalio.base.track.TrackParams;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

public class LogReporter {
    public static void report(String tag, int status, String message, int code) {
        Track.getInstance().reportCustomEvent(false, "gs_general", "callback_result", tag, LogLevel.normal.getLevel(),
                new TrackParams.Builder().put("status", String.valueOf(status)).put("message", message).put("code", String.valueOf(code)).build());
    }
}
