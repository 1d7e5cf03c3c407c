// Stand-in for the path router library: the route table (path -> class), read once from router/routes.properties on the class path.
package com.base.router.core;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class LogisticsCenter {
    private static final String TAG = "Router";
    private static final String ROUTE_TABLE = "router/routes.properties";

    private static Map<String, String> routes;

    /**
     * Adds the routes of a route group class to the table: the class's loadInto(Map) receives the
     * path -> class name table. A class that is not on the class path is skipped.
     */
    public static synchronized void register(String className) {
        Class<?> group;
        try {
            group = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.i(TAG, "route group not present: " + className);
            return;
        }
        try {
            Method loadInto = group.getMethod("loadInto", Map.class);
            loadInto.invoke(group.getDeclaredConstructor().newInstance(), routes());
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "route group not usable: " + className, e);
        }
    }

    /** The class registered for path, or null when the path is unknown or its class is absent. */
    public static synchronized Class<?> find(String path) {
        String className = routes().get(path);
        if (className == null) {
            Log.w(TAG, "no route for " + path);
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "route " + path + " names an absent class " + className);
            return null;
        }
    }

    /** Loads the route table file the first time it is needed. */
    private static Map<String, String> routes() {
        if (routes == null) {
            routes = new HashMap<>();
            Properties table = new Properties();
            try (InputStream in = LogisticsCenter.class.getClassLoader().getResourceAsStream(ROUTE_TABLE)) {
                if (in != null) {
                    table.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                } else {
                    Log.w(TAG, ROUTE_TABLE + " not found on the class path");
                }
            } catch (IOException e) {
                Log.w(TAG, "cannot read " + ROUTE_TABLE, e);
            }
            for (String path : table.stringPropertyNames()) {
                routes.put(path, table.getProperty(path).trim());
            }
        }
        return routes;
    }
}
