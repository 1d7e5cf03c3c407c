/*
 * Exposes one boolean feature flag through FeatureFlagWrapper.getTCache, so the value resolved on
 * the first lookup is reused for the rest of the process.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class FeatureFlagUsage {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads the "gsc_one_key_first_step" flag once and caches it; defaults to false.
     */
    public static boolean isOneKeyFirst() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14361, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Boolean.TYPE routes the flag text through Boolean.valueOf in FeatureFlagWrapper.wrapper,
        // so only "true" in any letter case reads as true.
        return FeatureFlagWrapper.getTCache("gsc_one_key_first_step", Boolean.TYPE, false).booleanValue();
    }
}
