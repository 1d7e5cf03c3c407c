/*
 * Native module registered with NativeBridgeManager under the name "module_m".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "module_m")
public class ModuleM extends BaseBridgeHandler {
}
