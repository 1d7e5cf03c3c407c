/*
 * Reports what happened to the announcements (the list request, the screening of notices) as
 * announcement events.
 */
package com.calvalio.announcement.model;

import com.calvalio.base.constants.EventType;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;

public class AnnouncementTracker {
    public static void report(String action, String status, AnnouncementResModel model, String message, EventType type) {
        TrackParams.Builder params = new TrackParams.Builder().put("status", status).put("message", message);
        if (model != null && model.data != null && model.data.notices != null) {
            params.put("count", String.valueOf(model.data.notices.size()));
        }
        EventTracker.track("announcement", action, type, params.build());
    }
}
