// Stand-in for the in-process event library: listeners by event name, called on the emitting thread.
package com.gs.events;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GsEventEmitter {
    private static final GsEventEmitter INSTANCE = new GsEventEmitter();

    private final Map<String, List<EventListener>> listeners = new ConcurrentHashMap<>();

    public static GsEventEmitter getInstance() {
        return INSTANCE;
    }

    public void on(String event, EventListener listener) {
        listeners.computeIfAbsent(event, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void once(final String event, final EventListener listener) {
        on(event, new EventListener() {
            @Override
            public void onEvent(Object... args) {
                List<EventListener> list = listeners.get(event);
                if (list != null && list.remove(this)) {
                    listener.onEvent(args);
                }
            }
        });
    }

    public void emit(String event, Object... args) {
        List<EventListener> list = listeners.get(event);
        if (list != null) {
            for (EventListener listener : list) {
                listener.onEvent(args);
            }
        }
    }

    public void off(String event, EventListener listener) {
        List<EventListener> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void removeAllListeners(String event) {
        listeners.remove(event);
    }
}
