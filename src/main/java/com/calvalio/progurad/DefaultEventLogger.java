/*
 * Hands the general services' events to the tracking library: data events go out as custom
 * events of their product, product events under their own name, and typed events under the id
 * "product.event.type" (e.g. "message.result.view").
 */
package com.calvalio.progurad;

import com.base.trackingdata.Track;
import com.gs.general.base.constants.EventType;

import java.util.Map;

public class DefaultEventLogger implements DataLogger {

    @Override
    public void logData(String event, String product, String level, Map<String, String> params) {
        Track.getInstance().reportCustomEvent(false, product, event, null, level, params);
    }

    public void trackProductEvent(String product, String event, Map<String, String> params) {
        Track.getInstance().reportProductEvent(product, event, params);
    }

    public void trackTypedEvent(String product, String event, EventType eventType, Map<String, String> params) {
        Track.getInstance().reportProductEvent(product, product + "." + event + "." + eventType.getType(), params);
    }
}
