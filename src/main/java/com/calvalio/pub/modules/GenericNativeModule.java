/*
 * Native module for the general-purpose calls of the SDK's pages, registered with
 * NativeBridgeManager under the name "generic".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "generic")
public class GenericNativeModule extends BaseBridgeHandler {
}
