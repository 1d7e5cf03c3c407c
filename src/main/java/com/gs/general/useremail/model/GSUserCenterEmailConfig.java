/*
 * What the user mail requests send and where: the game's ids, the logged-in player (filled by
 * GSUserCenterEmailHelper.initUserInfo before each request), the hosts (the SDK's gpapi hosts, the
 * same list object) and the name under which a mail page's script finds the screen's bridge.
 */
package com.gs.general.useremail.model;

import com.calvalio.base.GSCBaseConfig;

import java.util.List;

public class GSUserCenterEmailConfig {
    public static final List<String> GPAPI_LIST = GSCBaseConfig.gpApiHosts;
    public static String jsBridgeName = "gsUserMail";
    public static String gameId;
    public static String merchantId;
    public static String serverId;
    public static String channelId;
    public static String userId;
    public static String accessToken;
}
