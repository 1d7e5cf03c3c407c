/*
 * Native module for the network calls of the SDK's pages, registered with NativeBridgeManager
 * under the name "gsc_network".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "gsc_network")
public class GscNetworkModule extends BaseBridgeHandler {
}
