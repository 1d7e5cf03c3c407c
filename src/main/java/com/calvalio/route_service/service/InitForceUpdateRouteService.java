/*
 * Runs the force-update step. When the TaT service is missing or reports a non-TaT ad channel, it
 * fetches force-update data through the force-update service and finishes only on success. A TaT
 * ad channel finishes straight away.
 */
package com.calvalio.route_service.service;

import com.base.router.launcher.Router;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.IFroceService;
import com.calvalio.base.service.IFroceTaTService;

public class InitForceUpdateRouteService extends BaseRouteProcessService {

    @Override
    public String name() {
        return "/init/force_update";
    }

    @Override
    public void process() {
        IFroceTaTService froceTaTService = (IFroceTaTService) Router.getInstance().build("/gsc_force_tatupdate_library/ForceTaTUpdateInterface").navigation();

        // A null TaT service is treated like a non-TaT channel, so the regular force-update check
        // runs in both cases.
        if (froceTaTService == null || !froceTaTService.isTaTAdChannel()) {
            IFroceService froceService = (IFroceService) Router.getInstance().build("/gsc_force_update_library/ForceUpdateInterface").navigation();
            // Only onSuccess moves the flow on; onFailed and onComplete take no action, so those
            // outcomes neither finish nor interrupt the step here.
            froceService.getForceUpData(new In2Callback() {
                @Override
                public void onSuccess(String message) {
                    notifyFinish();
                }

                @Override
                public void onFailed(String message) {
                    //do nothing
                }

                @Override
                public void onComplete() {
                    //do nothing
                }

            });

        } else {
            notifyFinish();
        }
    }
}
