// Stand-in for the tracking library's log levels: the level text an event is reported with.
package com.base.trackingdata.constants;

public enum LogLevel {
    normal("3");

    private final String level;

    LogLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
