/*
 * Where the one-key layer reports its events: event name, page (null for the default page) and
 * event data.
 */
package com.calvalio.sdk.operatorlogin.config;

import java.util.Map;

public interface IOneKeyConfigProvider {
    void trackData(String event, String eventPage, Map<String, String> eventData);
}
