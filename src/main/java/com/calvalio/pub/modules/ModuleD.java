/*
 * Native module registered with NativeBridgeManager under the name "module_d".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "module_d")
public class ModuleD extends BaseBridgeHandler {
}
