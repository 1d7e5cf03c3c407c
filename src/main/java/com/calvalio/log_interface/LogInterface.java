/*
 * The event log service at "/gsc_log_interface_library/LogInterface": hands a step's data event
 * to the tracking library as a custom event of its page, and a click or page view as a custom
 * event named "event.click" / "event.view" of its page, tagged with the library that sent it.
 */
package com.calvalio.log_interface;

import com.base.trackingdata.Track;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.service.ILogService;

import java.util.Map;

public class LogInterface implements ILogService {

    @Override
    public void logData(String event, String page, String level, Map<String, String> data) {
        Track.getInstance().reportCustomEvent(false, page, event, null, level, data);
    }

    @Override
    public void trackDataClick(String eventId, String page, String lib, String level, Map<String, String> data) {
        Track.getInstance().reportCustomEvent(false, page, eventId + "." + EventType.CLICK.getType(), lib, level, data);
    }

    @Override
    public void trackDataPageView(String eventId, String page, String lib, String level, Map<String, String> data) {
        Track.getInstance().reportCustomEvent(false, page, eventId + "." + EventType.VIEW.getType(), lib, level, data);
    }
}
