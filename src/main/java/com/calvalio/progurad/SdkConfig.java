/*
 * Settings of the campaign pages: the game, channel, merchant, server and hosts that
 * CampaignManager.init sets, and the player that each page fetch copies in first.
 */
package com.calvalio.progurad;

import java.util.ArrayList;
import java.util.List;

public class SdkConfig {
    public static String gameId;
    public static String channelId;
    public static String merchantId;
    public static String serverId;
    public static final List<String> hosts = new ArrayList<>();
    public static String userId;
    public static String userName;
    public static String accessToken;
}
