/*
 * Native module registered with NativeBridgeManager under the name "module_i".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "module_i")
public class ModuleI extends BaseBridgeHandler {
}
