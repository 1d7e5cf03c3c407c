/*
 * Native module registered with NativeBridgeManager under the name "module_b".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "module_b")
public class ModuleB extends BaseBridgeHandler {
}
