/*
 * Native module registered with NativeBridgeManager under the name "module_q".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "module_q")
public class ModuleQ extends BaseBridgeHandler {
}
