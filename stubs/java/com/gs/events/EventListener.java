// Stand-in for the in-process event library's listener: called with the arguments of an emitted event.
package com.gs.events;

public interface EventListener {
    void onEvent(Object... args);
}
