/*
 * Route /auth/anti_remind shows the anti-addiction reminder when the current user has a
 * friendly_reminder message, and otherwise finishes the step. Tourists go to the tourist
 * anti-addiction activity marked as coming from login; other users go to the minor anti-addiction
 * activity. Both get the model, the message and anti_type anti_remind. With no current user the
 * step interrupts.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.UserInfoUtils;

/**
 * 防沉迷提醒路由服务
 */

public class AntiAddictedRemindRouteService extends BaseRouteProcessService {

    public UserInfoService userInfoService;

    @Override
    public void process() {
        UserInfoModel userInfoModel = userInfoService.getUserInfo();
        if (userInfoModel == null) {
            notifyInterrupt();
            return;
        }

        // An empty or null reminder counts as none, per TextUtils.isEmpty.
        if (!TextUtils.isEmpty(userInfoModel.friendly_reminder)) {
            // The tourist check uses login_type; only the tourist screen gets key_from.
            if (UserInfoUtils.isTourist(userInfoModel.login_type)) {
                Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity")
                        .withString("key_from", "key_from_login")
                        .withParcelable("model", userInfoModel)
                        .withString("anti_msg", userInfoModel.friendly_reminder)
                        .withString("anti_type", "anti_remind")
                        .navigation();
            } else {
                Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                        .withParcelable("model", userInfoModel)
                        .withString("anti_msg", userInfoModel.friendly_reminder)
                        .withString("anti_type", "anti_remind")
                        .navigation();
            }
        } else {
            notifyFinish();
        }
    }

    @Override
    public String name() {
        return "/auth/anti_remind";
    }
}
