// Stand-in for the SDK's backend: the hot-deploy plugin config, the plugins a test lists (name, version, download URL, MD5, hot load), for any app that asks.
package com.calvalio.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PluginRoutes {
    /** The listed plugins, in the order they are sent; empty by default. */
    public final List<Map<String, Object>> plugins = new CopyOnWriteArrayList<>();

    public void add(String name, String version, String url, String md5, boolean hotLoad) {
        Map<String, Object> plugin = new LinkedHashMap<>();
        plugin.put("name", name);
        plugin.put("version", version);
        plugin.put("url", url);
        plugin.put("md5", md5);
        plugin.put("hot_load", hotLoad);
        plugins.add(plugin);
    }

    /** Needs the app's package name, as the SDK sends it with every hot-deploy request. */
    public Map<String, Object> config(Map<String, String> params) {
        String packageName = params.get("package_name");
        if (packageName == null || packageName.isEmpty()) {
            return BackendStandIn.fail(-400, "package_name missing");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("plugins", new ArrayList<>(plugins));
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", data);
        return reply;
    }
}
