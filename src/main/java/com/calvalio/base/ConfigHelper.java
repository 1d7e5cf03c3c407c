/*
 * Login-flow switches that come from the remote feature flags rather than the init config:
 * whether a tourist has to pass real-name verification at login.
 */
package com.calvalio.base;

import com.calvalio.base.utils.FeatureFlagWrapper;

public class ConfigHelper {
    private static final ConfigHelper INSTANCE = new ConfigHelper();

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    /** Flag "enable_tourist_realname", off unless the flag says true. */
    public boolean isTouristRealNameOn() {
        return FeatureFlagWrapper.getBoolean("enable_tourist_realname", false);
    }
}
