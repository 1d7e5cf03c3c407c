/*
 * Static helpers around a login-risk check. One helper emits login_risk_event through the shared
 * GsEventEmitter, and another registers a task with once for that event. waitForRisk hands a
 * RiskModel's code and verification URL to CommonRisk and returns its answer. Each entry point
 * first defers to PatchProxy.
 */
package com.calvalio.base.interceptors.risk;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonRisk.CommonRisk;
import com.gs.events.EventListener;
import com.gs.events.GsEventEmitter;
import com.calvalio.base.model.RiskModel;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class LoginRiskHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void emitLoginRiskEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13765, new Class[0], void.class).isSupported) {
            return;
        }
        GsEventEmitter.getInstance().emit("login_risk_event");
    }

    /**
     * A null task is ignored and registers nothing. Otherwise the task runs from the listener when
     * login_risk_event is emitted, whatever arguments come with it.
     */
    public static void runOnLoginRisk(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 13766, new Class[]{Runnable.class},
                void.class).isSupported) {
            return;
        }
        if (task == null) {
            return;
        }
        GsEventEmitter.getInstance().once("login_risk_event", new EventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.gs.events.EventListener
            public void onEvent(Object... args) {
                if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 13768,
                        new Class[]{Object[].class}, void.class).isSupported) {
                    return;
                }
                task.run();
            }
        });
    }

    /**
     * Passes the application context with the model's code and verification URL. A null model
     * throws, and any Throwable from CommonRisk propagates to the caller.
     */
    public static String waitForRisk(RiskModel model) throws Throwable {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 13767,
                new Class[]{RiskModel.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return CommonRisk.waitForRisk(CommonUtils.getApplication(), model.code, model.getRiskVerifyUrl());
    }
}
