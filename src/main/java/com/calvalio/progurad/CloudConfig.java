/*
 * Settings of the big-archive storage: the game and channel and the hosts that
 * CloudStorageManager.init sets, and the player that each storage call copies in first.
 */
package com.calvalio.progurad;

import java.util.ArrayList;
import java.util.List;

public class CloudConfig {
    public static String gameId;
    public static String channelId;
    public static final List<String> hosts = new ArrayList<>();
    public static String userId;
    public static String userName;
    public static String accessToken;
}
