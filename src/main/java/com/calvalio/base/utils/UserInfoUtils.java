/*
 * Reports what happened to the user's requests and sign-in steps to the tracking library: a
 * step's result with the user it concerns, a failed request, an exception caught in a flow, or a
 * plain event.
 */
package com.calvalio.base.utils;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.base.model.UserInfoModel;

import java.util.HashMap;
import java.util.Map;

public class UserInfoUtils {
    /**
     * One step of a flow: lib and action name it, status is "1" for success and "0" for failure;
     * user may be null.
     */
    public static void logData(String lib, String action, String status, UserInfoModel user, String code, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("uid", user == null ? "" : CommonTools.params2Str(user.uid));
        params.put("code", CommonTools.params2Str(code));
        params.put("message", CommonTools.params2Str(message));
        Track.getInstance().reportCustomEvent(false, lib, action, null, LogLevel.normal.getLevel(), params);
    }

    /** A request that failed with this error code and message. */
    public static void logData(String code, String message) {
        logData("http", "request_error", "0", null, code, message);
    }

    /** An exception caught in the flow named by tag. */
    public static void logExData(String tag, Throwable throwable) {
        logData(tag, "exception", "0", null, throwable == null ? "" : throwable.getClass().getName(),
                throwable == null ? "" : throwable.getMessage());
    }

    /** A plain SDK event, e.g. "sdk_offline". */
    public static void trackData(String event) {
        Track.getInstance().reportCustomEvent(false, "sdk", event, null, LogLevel.normal.getLevel(), null);
    }
}
