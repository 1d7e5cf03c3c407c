/*
 * Reports a failed request of the general services as a tracking event with its error code and
 * message.
 */
package com.calvalio.progurad;

import com.calvalio.base.track.TrackParams;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

public class RequestErrorReporter {
    public static void report(String code, String message) {
        Track.getInstance().reportCustomEvent(false, "gs_general", "request_error", null,
                LogLevel.normal.getLevel(), new TrackParams.Builder().put("code", code).put("message", message).build());
    }
}
