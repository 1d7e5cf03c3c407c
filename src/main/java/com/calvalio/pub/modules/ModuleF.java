/*
 * Native module registered with NativeBridgeManager under the name "module_f".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "module_f")
public class ModuleF extends BaseBridgeHandler {
}
