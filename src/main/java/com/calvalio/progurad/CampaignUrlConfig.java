/*
 * Host list of the campaign page requests: the same list object as SdkConfig.hosts, so the hosts
 * given to CampaignManager.init are the ones the requests go to.
 */
package com.calvalio.progurad;

import java.util.List;

public class CampaignUrlConfig {
    public static final List<String> URLS = SdkConfig.hosts;
}
