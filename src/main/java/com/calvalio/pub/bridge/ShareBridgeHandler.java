/*
 * Handler of the web container's "share" bridge call: pages in the container ask the SDK to share
 * through it.
 */
package com.calvalio.pub.bridge;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "share")
public class ShareBridgeHandler extends BaseBridgeHandler {
}
