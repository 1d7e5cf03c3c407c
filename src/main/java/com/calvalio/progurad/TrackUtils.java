/*
 * Tracks a typed behaviour event of the general services (product, event, click/api/view type and
 * text parameters) through EventLogger.
 */
package com.calvalio.progurad;

import com.gs.general.base.constants.EventType;

import java.util.Map;

public class TrackUtils {
    public static void track(String product, String event, EventType eventType, Map<String, String> params) {
        EventLogger.logTypedEvent(product, event, eventType, params);
    }
}
