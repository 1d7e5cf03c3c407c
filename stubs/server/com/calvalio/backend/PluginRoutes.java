// Stand-in for the SDK's backend: the hot-deploy plugin config, the plugins a test lists (name, version, download URL, MD5, hot load), for any app that asks, and their package files.
package com.calvalio.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PluginRoutes {
    /** Plugin packages are served under this path by name, as put with putFile. */
    public static final String FILE_PATH = "/sdk-hot-deploy/plugin/file/";
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    public void file(HttpExchange exchange) throws IOException {
        byte[] bytes = files.get(exchange.getRequestURI().getPath().substring(FILE_PATH.length()));
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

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
