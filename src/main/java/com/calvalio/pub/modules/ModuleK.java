/*
 * Native module registered with NativeBridgeManager under the name "module_k".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "module_k")
public class ModuleK extends BaseBridgeHandler {
}
