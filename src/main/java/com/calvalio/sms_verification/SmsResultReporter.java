/*
 * Tracks how each SMS verification ended: result 1 for success or 0 for failure, with the code and
 * message the flow ended with.
 */
package com.calvalio.sms_verification;

import com.calvalio.base.constants.EventType;
import com.calvalio.base.track.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class SmsResultReporter {
    public static void report(int result, int code, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("result", String.valueOf(result));
        params.put("code", String.valueOf(code));
        params.put("message", message);
        EventTracker.track("sms_verification", "result", EventType.API, params);
    }
}
