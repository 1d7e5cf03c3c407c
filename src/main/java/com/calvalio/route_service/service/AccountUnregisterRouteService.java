/*
 * Route /auth/close_account: builds the account-unregister description dialog through the router,
 * passing the extra_path parameter (empty if absent) as game_role, and shows it on the current
 * activity's fragment manager.
 */
package com.calvalio.route_service.service;

import android.app.DialogFragment;

import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.utils.CommonUtils;

/**
 * 注销账号路由服务,弹出注销说明页
 */

public class AccountUnregisterRouteService extends BaseRouteProcessService {

    public AccountUnregisterRouteService() {
    }

    @Override
    public void process() {
        DialogFragment fragment = (DialogFragment) Router.getInstance()
                .build("/gsc_account_unregister_library/AccountUnregisterDescFragment")
                .withString("game_role",
                        params.getString("extra_path", ""))
                .navigation();
        // If no activity is current the dialog is built but not shown, and no finish or interrupt
        // is signalled here.
        if (CommonUtils.getCurrentActivity() != null) {
            fragment.show(CommonUtils.getCurrentActivity().getFragmentManager(),
                    "/gsc_account_unregister_library/AccountUnregisterDescFragment");
        }
    }

    @Override
    public String name() {
        return "/auth/close_account";
    }
}
