/*
 * Native module registered with NativeBridgeManager under the name "module_n".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "module_n")
public class ModuleN extends BaseBridgeHandler {
}
