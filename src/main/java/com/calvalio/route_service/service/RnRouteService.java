/*
 * Launches a business named by the "bizName" parameter through the RN service found at a route
 * path. A missing name or service interrupts the flow.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.rn.service.IRnService;

public class RnRouteService extends BaseRouteProcessService {

    @Override
    public String name() {
        return "/route_service/GscRnRouteService";
    }

    @Override
    public void process() {
        // params is read without a null check.
        String bizName = params.getString("bizName");
        if (!TextUtils.isEmpty(bizName)) {
            IRnService rnService = (IRnService) Router.getInstance().build("/rn/GscRnServiceImpl").navigation();
            if (rnService != null) {
                // Success returns without notifyFinish, leaving the flow open.
                rnService.launchBiz(bizName, null);
                return;
            }
        }
        notifyInterrupt();
    }

}
