/*
 * Tracking of the campaign pages: a page list request, a page shown (its red dot read) and a
 * button clicked on a page.
 */
package com.calvalio.progurad;

import com.gs.general.base.constants.EventType;

public class EventTracker {
    public static final String PRODUCT = "campaign";

    public static void trackRequestAssets(String regionNo, String keySuffix) {
        EventLogger.logTypedEvent(PRODUCT, "request_assets", EventType.API,
                new z().a("region_no", regionNo).a("key", keySuffix).a());
    }

    public static void trackRedPointRead(String pageId, String type, String pageCode) {
        EventLogger.logTypedEvent(PRODUCT, "page_show", EventType.VIEW,
                new z().a("page_id", pageId).a("type", type).a("page_code", pageCode).a());
    }

    public static void trackEvent(String pageId, String pageCode, String action, String type) {
        EventLogger.logTypedEvent(PRODUCT, "page_click", EventType.CLICK,
                new z().a("page_id", pageId).a("page_code", pageCode).a("action", action).a("type", type).a());
    }
}
