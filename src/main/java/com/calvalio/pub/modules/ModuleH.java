/*
 * Native module registered with NativeBridgeManager under the name "module_h".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "module_h")
public class ModuleH extends BaseBridgeHandler {
}
