/*
 * Runs the push-authorization dialog step. It registers a "cb_push_authdialog" callback that
 * finishes the step, then asks the push service whether the dialog should pop. Any exception
 * during the lookup or the check interrupts the step.
 */
package com.calvalio.route_service.service;

import android.os.Bundle;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.IPushAuthService;

public class InitPushAuthDialogRouteService extends BaseRouteProcessService {

    @Override
    public String name() {
        return "/init/push_authdialog";
    }

    @Override
    public void process() {
        // Registered before the check so the callback is already in place if the push service
        // reports back during checkPopAuthDialog.
        CallbackManager.getInstance().registerCallback("cb_push_authdialog", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                notifyFinish();
            }
        });
        try {
            IPushAuthService pushAuthService = (IPushAuthService) Router.getInstance().build("/gsc_push_library/PushAuthServiceImpl").navigation();
            pushAuthService.checkPopAuthDialog();
        } catch (Exception e) {
            notifyInterrupt();
        }
    }
}
