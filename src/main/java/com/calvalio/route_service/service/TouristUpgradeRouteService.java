/*
 * Routes tourist users to one of two screens after login. A tourist whose model has code 500051
 * and a message gets the anti screen showing that message. Any other tourist gets the account
 * upgrade screen. A non-tourist finishes the flow, and missing user info interrupts it.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.UserInfoUtils;

/**
 * 游客转正拉起界面
 */

public class TouristUpgradeRouteService extends BaseRouteProcessService {

    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/tourist_upgrade";
    }

    @Override
    public void process() {
        // 先获取用户信息，如果没有用户信息则中断
        UserInfoModel userInfoModel = userInfoService.getUserInfo();
        if (userInfoModel == null) {
            notifyInterrupt();
            return;
        }

        // The code is compared as the string "500051". A non-tourist with that code still reaches
        // notifyFinish. A tourist with that code but an empty message falls through to the upgrade
        // screen.
        if (TextUtils.equals(String.valueOf(500051), userInfoModel.code) && !TextUtils.isEmpty(userInfoModel.message) && UserInfoUtils.isTourist(userInfoModel.login_type)) {
            Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity")
                    .withString("key_from", "key_from_login")
                    .withParcelable("model", userInfoModel)
                    .withString("anti_msg", userInfoModel.message)
                    .withString("anti_type", "anti_ban")
                    .navigation();

        } else if (UserInfoUtils.isTourist(userInfoModel.login_type)) {
            //如果用户信息有值，而且为游客，则拉起游客转正
            Router.getInstance().build("/gsc_tourist_library/TouristAccountUpgradeActivity")
                    .withParcelable("model", userInfoModel)
                    .navigation();
        } else {
            // Only this branch calls notifyFinish. Both screen branches leave the flow open.
            notifyFinish();
        }
    }
}
