/*
 * Kind of a tracked event; type is the name sent with the event.
 */
package com.calvalio.base.constants;

public enum EventType {
    CLICK("click"),
    API("api"),
    VIEW("view");

    public final String type;

    EventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
