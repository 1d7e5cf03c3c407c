/*
 * Native module registered with NativeBridgeManager under the name "module_o".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "module_o")
public class ModuleO extends BaseBridgeHandler {
}
