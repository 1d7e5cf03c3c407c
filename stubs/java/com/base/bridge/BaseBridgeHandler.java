// Stand-in for the native-bridge library's handler base: a native module, named by its @GscModule annotation.
package com.base.bridge;

import com.base.bridge.annotations.GscModule;

public abstract class BaseBridgeHandler {
    public String getModuleName() {
        GscModule module = getClass().getAnnotation(GscModule.class);
        return module != null ? module.name() : getClass().getName();
    }
}
