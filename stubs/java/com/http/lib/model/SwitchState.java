// Stand-in for the HTTP client library: describes a switch from failed base URLs to the one that answered
package com.http.lib.model;

public class SwitchState {
    /** The base URL tried first, which failed. */
    public final String from;
    /** The base URL that answered. */
    public final String to;
    /** How many base URLs failed before {@link #to} answered. */
    public final int switchTimes;

    public SwitchState(String from, String to, int switchTimes) {
        this.from = from;
        this.to = to;
        this.switchTimes = switchTimes;
    }
}
