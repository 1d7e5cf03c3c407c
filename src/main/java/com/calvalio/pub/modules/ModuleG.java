/*
 * Native module registered with NativeBridgeManager under the name "module_g".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "module_g")
public class ModuleG extends BaseBridgeHandler {
}
