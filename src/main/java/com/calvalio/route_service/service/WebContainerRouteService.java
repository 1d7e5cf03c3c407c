/*
 * Route step registered as "/common/web" that always opens the web container screen with the
 * incoming params unchanged. It calls neither notifyInterrupt nor notifyFinish itself.
 */
package com.calvalio.route_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class WebContainerRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18136, new Class[0], void.class).isSupported) {
            return;
        }
        Router.getInstance()
                .build("/gsc_web/ContainerActivity")
                .with(params)
                .navigation();
    }

    @Override
    public String name() {
        return "/common/web";
    }
}
