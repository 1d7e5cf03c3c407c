/*
 * Supplies the heartbeat module's component list, which here is a fixed-size list with a single
 * newly created HeartBeatApplication.
 */
package com.calvalio.pub;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.heartBeat.HeartBeatApplication;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

/**
 * 提供心跳模块的应用组件列表
 */
public class HeartBeatServiceProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static List<Object> getServices() {
        // Unless the patch hook handles the call, each call builds a new HeartBeatApplication.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16758, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return Arrays.asList(new Object[]{new HeartBeatApplication()});
    }
}
