// Stand-in for the native-bridge library's registry: keeps native modules by name, with the Gson instance they share.
package com.base.bridge;

import android.util.Log;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeBridgeManager {
    private static final Map<String, BaseBridgeHandler> MODULES = new ConcurrentHashMap<>();
    private static volatile Gson json = new Gson();

    public static void setJson(Gson gson) {
        json = gson;
    }

    public static Gson getJson() {
        return json;
    }

    public static void registerNativeModule(String name, BaseBridgeHandler handler) {
        MODULES.put(name, handler);
        Log.i("NativeBridgeManager", "registered " + name + " -> " + handler.getClass().getName());
    }

    public static void registerNativeModule(BaseBridgeHandler module) {
        registerNativeModule(module.getModuleName(), module);
    }

    public static BaseBridgeHandler getNativeModule(String name) {
        return MODULES.get(name);
    }
}
