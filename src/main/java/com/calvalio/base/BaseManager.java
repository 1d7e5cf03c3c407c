/*
 * Settings of the base layer that arrive as JSON in the remote feature flags: the APM (performance
 * monitoring) switches under "apm_config".
 */
package com.calvalio.base;

import com.calvalio.base.model.ApmConfig;
import com.calvalio.base.utils.FeatureFlagWrapper;

public class BaseManager {
    private static final BaseManager INSTANCE = new BaseManager();

    public static BaseManager getInstance() {
        return INSTANCE;
    }

    /** The APM switches, or null when the flag is absent or not valid JSON. */
    public ApmConfig getApmConfig() {
        return FeatureFlagWrapper.getJson("apm_config", ApmConfig.class, null);
    }
}
