/*
 * Event log service, found under /gsc_log_interface_library/LogInterface: records a named event
 * with its page, level and fields, and click or page-view track events.
 */
package com.calvalio.base.service;

import java.util.Map;

public interface ILogService {
    void logData(String event, String page, String level, Map<String, String> data);

    void trackDataClick(String eventId, String page, String lib, String level, Map<String, String> data);

    void trackDataPageView(String eventId, String page, String lib, String level, Map<String, String> data);
}
