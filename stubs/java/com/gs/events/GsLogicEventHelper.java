// Stand-in for the event library's web-container channel: two named events on GsEventEmitter, one per direction.
package com.gs.events;

public class GsLogicEventHelper {
    public static final String EVENT_FROM_WEB_CONTAINER = "gs_logic_from_web_container";
    public static final String EVENT_TO_WEB_CONTAINER = "gs_logic_to_web_container";

    public static void listenFromWebContainer(EventListener listener) {
        GsEventEmitter.getInstance().on(EVENT_FROM_WEB_CONTAINER, listener);
    }

    public static void sendMessageToWebContainer(String message) {
        GsEventEmitter.getInstance().emit(EVENT_TO_WEB_CONTAINER, message);
    }

    /** The web container's side: a page's message goes to the listeners of listenFromWebContainer. */
    public static void sendMessageFromWebContainer(String message) {
        GsEventEmitter.getInstance().emit(EVENT_FROM_WEB_CONTAINER, message);
    }

    public static void listenToWebContainer(EventListener listener) {
        GsEventEmitter.getInstance().on(EVENT_TO_WEB_CONTAINER, listener);
    }

    public static void stopListeningToWebContainer(EventListener listener) {
        GsEventEmitter.getInstance().off(EVENT_TO_WEB_CONTAINER, listener);
    }
}
