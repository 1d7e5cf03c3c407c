/*
 * Holds one shared map from int keys to Integer values, created on the first getInstance call, and
 * answers membership and lookup queries against it.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class IdMappingCache {
    public static IdMappingCache instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Map<Integer, Integer> map = new HashMap();

    public static IdMappingCache getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 11362, new Class[0], IdMappingCache.class);
        if (result.isSupported) {
            return (IdMappingCache) result.result;
        }
        // Created on the first request and returned unchanged after that.
        if (instance == null) {
            instance = new IdMappingCache();
        }
        return instance;
    }

    public boolean contains(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11363, new Class[]{Integer.TYPE}, Boolean.TYPE);
        // Autoboxes the key, so lookups match on numeric value, not on object identity.
        return result.isSupported ? (Boolean) result.result : this.map.containsKey(Integer.valueOf(i));
    }

    public Integer get(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11364, new Class[]{Integer.TYPE}, Integer.class);
        // Returns null both for a missing key and for a key mapped to null; contains tells the two
        // cases apart.
        return result.isSupported ? (Integer) result.result : this.map.get(Integer.valueOf(i));
    }
}
