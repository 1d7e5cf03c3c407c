/*
 * Route /auth/activate: with no current user it interrupts the flow; a user whose code field
 * equals 500001 is sent to the closed-beta code activity with the model attached, and any other
 * user finishes the step at once.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;

/**
 * 激活路由服务,内测用户跳转激活码页面
 */

public class ActivateRouteService extends BaseRouteProcessService {

    public UserInfoService userInfoService;

    @Override
    public void process() {
        UserInfoModel userInfoModel = userInfoService.getUserInfo();
        if (userInfoModel == null) {
            notifyInterrupt();
            return;
        }
        // code:"500001"
        if (TextUtils.equals(String.valueOf(500001), userInfoModel.code)) {
            Router.getInstance().build("/gsc_activate_library/ClosedBetaCodeActivity")
                    .withParcelable("model", userInfoModel)
                    .navigation();
        } else {
            notifyFinish();
        }

    }

    @Override
    public String name() {
        return "/auth/activate";
    }
}
