/*
 * Routes tracking events to DefaultEventLogger according to the shape of the event name. A name of
 * exactly three dot-separated parts goes to the typed tracker when its third part maps to an
 * EventType, and to the product tracker otherwise. Any other name falls back to logData, tagged
 * with the last remembered productName. The static productName is shared state: it changes only
 * when a routed event name matches "start", and it stays "" until then. Logger errors are
 * swallowed, so callers never see them.
 */
package com.calvalio.progurad;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.constants.LogLevel;
import com.gs.general.base.constants.EventType;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class EventLogger {
    /**
     * Read by the fallback logData call and written by both tracking routes.
     */
    public static String productName = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logEvent(String event) {
        if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 11379, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes a new empty map, so the loggers receive a non-null parameter map.
        logEventWithParams(event, new HashMap());
    }

    public static void logEventWithParams(String event, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{event, map}, null, changeQuickRedirect, true, 11380, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null or empty name skips routing and goes straight to the fallback logData call.
            if (!TextUtils.isEmpty(event)) {
                // "product.event.type" form: the third part selects the event type
                String[] split = event.split("\\.");
                // Example: "game.start.x" splits into three parts. "a.b" and "a.b.c.d" have the
                // wrong count, and so does "a.b.", since split drops the trailing empty part; all
                // of these fall back.
                if (split.length == 3) {
                    EventType convertFromType = EventType.convertFromType(split[2]);
                    if (convertFromType == null) {
                        if ("start".equals(split[1])) {
                            productName = split[0];
                        }
                        // The full original name is passed as the event here, whereas the typed
                        // route passes only the middle part.
                        logProductEvent(split[0], event, map);
                        return;
                    } else {
                        logTypedEvent(split[0], split[1], convertFromType, map);
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            // A throw during routing is printed, and the same event is then still sent through the
            // fallback path below.
            e.printStackTrace();
        }
        try {
            new DefaultEventLogger().logData(event, productName, LogLevel.normal.getLevel(), map);
        } catch (Throwable unused) {
        }
    }

    public static void logProductEvent(String product, String event, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{product, event, map}, null, changeQuickRedirect, true, 11381, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // productName updates only when the event string equals "start" exactly. Later
            // fallback events then carry this product.
            if ("start".equals(event)) {
                productName = product;
            }
            new DefaultEventLogger().trackProductEvent(product, event, map);
        } catch (Throwable unused) {
        }
    }

    public static void logTypedEvent(String product, String event, EventType eventType, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{product, event, eventType, map}, null, changeQuickRedirect, true, 11382, new Class[]{String.class, String.class, EventType.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // In the typed route the event is the middle part, so "game.start.x" with a known type
            // sets productName to "game".
            if ("start".equals(event)) {
                productName = product;
            }
            new DefaultEventLogger().trackTypedEvent(product, event, eventType, map);
        } catch (Throwable unused) {
        }
    }
}
