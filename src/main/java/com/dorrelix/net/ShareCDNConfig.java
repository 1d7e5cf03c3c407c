/*
 * Network settings of the share and config requests: the hosts they use (the SDK's current common
 * HTTP host list, so a line switch reorders the same list), the timeout in milliseconds and how
 * often a request may switch to another host.
 */
package com.dorrelix.net;

import com.calvalio.base.GSCBaseConfig;

import java.util.List;

public class ShareCDNConfig {
    private static final ShareCDNConfig INSTANCE = new ShareCDNConfig();

    private static final long CONFIG_INIT_TIMEOUT = 10000L;
    private static final int CONFIG_INIT_SWITCH_TIMES = 3;

    public static ShareCDNConfig shareConfig() {
        return INSTANCE;
    }

    public long getConfigInitTimeout() {
        return CONFIG_INIT_TIMEOUT;
    }

    public int getConfigInitSwitchTimes() {
        return CONFIG_INIT_SWITCH_TIMES;
    }

    public List<String> currentCommonNetList() {
        return GSCBaseConfig.getInstance().getHttpHosts();
    }
}
