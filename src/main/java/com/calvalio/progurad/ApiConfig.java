/*
 * Host list of the live card list requests: the live panel's hosts.
 */
package com.calvalio.progurad;

import java.util.List;

public class ApiConfig {
    public static final List<String> urls = ApiHosts.liveUrls;
}
