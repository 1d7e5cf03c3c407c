/*
 * Generic route step that navigates to whatever path the caller supplies in the "extra_path"
 * parameter, forwarding all params to that destination.
 */
package com.calvalio.route_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class UniversalRouteProcessSerivce extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18135, new Class[0], void.class).isSupported) {
            return;
        }
        // Without extra_path there is no destination, so the chain is interrupted instead of
        // navigating.
        if (!params.containsKey("extra_path")) {
            notifyInterrupt();
            return;
        }
        // Any exception from building or navigating is caught and the chain is interrupted, so
        // process() returns normally either way.
        try {
            Router.getInstance()
                    .build(params.getString("extra_path"))
                    .with(params)
                    .navigation();
        } catch (Exception e) {
            notifyInterrupt();
        }
    }

    @Override
    public String name() {
        return "/common/universal";
    }
}
