/*
 * Settings of the heartbeat module shared by its requests; userAgent is the User-Agent header of
 * every heartbeat request.
 */
package com.calvalio.base.heartBeat;

public class HeartBeatConfig {
    private static final HeartBeatConfig instance = new HeartBeatConfig();

    public volatile String userAgent = "Mozilla/5.0 BSGameSDK";

    public static HeartBeatConfig getInstance() {
        return instance;
    }
}
