package com.calvalio.testing;

import com.base.bgcplugin.BgcPluginManager;
import com.calvalio.example.ExampleApplication;

/**
 * The example game's Application for tests: every test gets a new Application in the same JVM,
 * where the plugin framework refuses a second init; clearing it first makes each test start as a
 * new process of the game would.
 */
public class FreshProcessApplication extends ExampleApplication {
    @Override
    public void onCreate() {
        BgcPluginManager.sInstance = null;
        super.onCreate();
    }
}
