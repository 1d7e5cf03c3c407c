/*
 * Host list of the big-archive storage requests: the same list object as CloudConfig.hosts, so
 * the hosts given to CloudStorageManager.init are the ones the requests go to.
 */
package com.calvalio.progurad;

import java.util.List;

public class CloudStorageUrlConfig {
    public static final List<String> URLS = CloudConfig.hosts;
}
