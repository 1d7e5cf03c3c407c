/*
 * Sends one tracking event, "message"/"result" of type VIEW, that reports the outcome of a message
 * operation. The string constants name the operation types passed as its type.
 */
package com.gs.general.useremail.utils;

import com.gs.general.base.constants.EventType;
import com.calvalio.progurad.TrackUtils;

import java.util.HashMap;
import java.util.Map;

public class TrackMessageUtils {
    public static final String FIRST_QUERY_MESSAGE = "first_query_message";
    public static final String LOAD_MORE_QUERY_MESSAGE = "load_more_query_message";
    public static final String QUERY_CONTENT = "query_content";
    public static final String REAL_ALL = "real_all";
    public static final String SHOW_DOT = "show_dot";

    /**
     * success maps to "1" and failure to "2", and code is sent as text. For example,
     * (QUERY_CONTENT, false, 500, "timeout") sends result "2" and code "500".
     */
    public static void trackResultMessage(String type, boolean success, int code, String message) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("result", success ? "1" : "2");
        map.put("code", String.valueOf(code));
        map.put("message", message);

        TrackUtils.track("message", "result", EventType.VIEW, map);
    }

    /**
     * Holds the same values as the outer constants, except that a single QUERY_MESSAGE takes the
     * place of the first and load-more pair.
     */
    public interface TrackMessageType {
        String QUERY_MESSAGE = "query_message";
        String QUERY_CONTENT = "query_content";
        String REAL_ALL = "real_all";
        String SHOW_DOT = "show_dot";
    }
}
