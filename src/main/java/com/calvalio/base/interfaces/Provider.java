/*
 * Registry of the SDK's optional modules. The application registers the module objects once at
 * start-up; other parts then look a module up by the interface it implements, and get null when
 * no registered module implements it.
 */
package com.calvalio.base.interfaces;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Provider {
    private static final List<Object> services = new CopyOnWriteArrayList<>();

    public static void init(Application application, List<Object> modules) {
        if (modules != null) {
            services.addAll(modules);
        }
    }

    public static <T> T of(Class<T> type) {
        for (Object service : services) {
            if (type.isInstance(service)) {
                return type.cast(service);
            }
        }
        return null;
    }
}
