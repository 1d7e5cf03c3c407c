/*
 * Tracking of the campaign pages: a page list request, a page shown (its red dot read) and a
 * button clicked on a page.
 */
package com.calvalio.progurad;

import com.calvalio.base.track.TrackParams;
import com.gs.general.base.constants.EventType;

public class EventTracker {
    public static final String PRODUCT = "campaign";

    public static void trackRequestAssets(String regionNo, String keySuffix) {
        EventLogger.logTypedEvent(PRODUCT, "request_assets", EventType.API,
                new TrackParams.Builder().put("region_no", regionNo).put("key", keySuffix).build());
    }

    public static void trackRedPointRead(String pageId, String type, String pageCode) {
        EventLogger.logTypedEvent(PRODUCT, "page_show", EventType.VIEW,
                new TrackParams.Builder().put("page_id", pageId).put("type", type).put("page_code", pageCode).build());
    }

    public static void trackEvent(String pageId, String pageCode, String action, String type) {
        EventLogger.logTypedEvent(PRODUCT, "page_click", EventType.CLICK,
                new TrackParams.Builder().put("page_id", pageId).put("page_code", pageCode).put("action", action).put("type", type).build());
    }
}
