/*
 * Test redirection of event posts: the test session's uuid and, per original host, the address
 * to send to instead.
 */
package com.bilibili.lib.neuron.model.config;

import java.util.Map;

public class RedirectConfig {
    public final String uuid;
    private final Map<String, String> addresses;

    public RedirectConfig(String uuid, Map<String, String> addresses) {
        this.uuid = uuid;
        this.addresses = addresses;
    }

    /** The address for host, or null when its posts are not redirected. */
    public String redirect(String host) {
        return addresses == null ? null : addresses.get(host);
    }
}
