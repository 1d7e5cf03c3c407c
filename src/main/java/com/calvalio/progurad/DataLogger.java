/*
 * Writes one data event: its name, the product it belongs to, the log level and its text
 * parameters.
 */
package com.calvalio.progurad;

import java.util.Map;

public interface DataLogger {
    void logData(String event, String product, String level, Map<String, String> params);
}
