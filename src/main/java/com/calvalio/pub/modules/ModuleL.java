/*
 * Native module registered with NativeBridgeManager under the name "module_l".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "module_l")
public class ModuleL extends BaseBridgeHandler {
}
