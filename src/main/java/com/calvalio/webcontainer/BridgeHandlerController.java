/*
 * The web container's bridge handlers by name: a page's call to a name goes to the handler
 * registered under it (see ContainerActivity). A later registration under a name replaces the
 * earlier one.
 */
package com.calvalio.webcontainer;

import com.base.bridge.BaseBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.CommonRedirectHandler;
import com.calvalio.webcontainer.bridgehandler.DeviceInfoHandler;
import com.calvalio.webcontainer.bridgehandler.GameInfoHandler;
import com.calvalio.webcontainer.bridgehandler.NativeSchemeBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ReportEventBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ToastBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.UserInfoHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BridgeHandlerController {
    public static final Map<String, BaseBridgeHandler> handlers = new ConcurrentHashMap<>();

    public static void registerBridgeHandler(String name, BaseBridgeHandler handler) {
        handlers.put(name, handler);
    }

    public static BaseBridgeHandler getBridgeHandler(String name) {
        return handlers.get(name);
    }

    /**
     * What any page may use: toasts, the device, opening another app's scheme, going to a screen.
     */
    public static void registerGeneralHandler() {
        registerBridgeHandler("toast", new ToastBridgeHandler());
        registerBridgeHandler("getDeviceInfo", new DeviceInfoHandler());
        registerBridgeHandler("native_scheme", new NativeSchemeBridgeHandler());
        registerBridgeHandler("common_redirect", new CommonRedirectHandler());
    }

    /**
     * What the SDK's own pages use: the game, the logged-in user and event reports.
     */
    public static void registerBusinessHandler() {
        registerBridgeHandler("getGameInfo", new GameInfoHandler());
        registerBridgeHandler("getUserInfo", new UserInfoHandler());
        registerBridgeHandler("report_event", new ReportEventBridgeHandler());
    }
}
