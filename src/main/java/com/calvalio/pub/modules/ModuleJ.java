/*
 * Native module registered with NativeBridgeManager under the name "module_j".
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;

@GscModule(name = "module_j")
public class ModuleJ extends BaseBridgeHandler {
}
