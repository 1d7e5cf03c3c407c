/*
 * Native module registered with NativeBridgeManager under the name "module_p".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "module_p")
public class ModuleP extends BaseBridgeHandler {
}
