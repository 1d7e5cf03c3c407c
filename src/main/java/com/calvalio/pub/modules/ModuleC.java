/*
 * Native module registered with NativeBridgeManager under the name "module_c".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "module_c")
public class ModuleC extends BaseBridgeHandler {
}
