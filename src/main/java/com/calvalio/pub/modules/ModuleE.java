/*
 * Native module registered with NativeBridgeManager under the name "module_e".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "module_e")
public class ModuleE extends BaseBridgeHandler {
}
