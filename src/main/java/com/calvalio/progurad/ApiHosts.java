/*
 * Host list of the live panel requests: the SDK's api hosts, the same list object, so a change of
 * GSCBaseConfig.apiHosts applies to the next live request.
 */
package com.calvalio.progurad;

import com.calvalio.base.GSCBaseConfig;

import java.util.List;

public class ApiHosts {
    public static final List<String> liveUrls = GSCBaseConfig.apiHosts;
}
