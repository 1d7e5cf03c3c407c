/*
 * Runs the real-name step for tourist accounts. Missing user info interrupts the flow. A
 * non-tourist, a verified user or a disabled switch finishes it. An unverified tourist is sent to
 * the real-name web page.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.ConfigHelper;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.UserInfoUtils;

public class TouristUpgradeRealNameRouteService extends BaseRouteProcessService {

    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/tourist_upgrade_realname";
    }

    @Override
    public void process() {
        // 先获取用户信息，如果没有用户信息则中断
        UserInfoModel userInfoModel = userInfoService.getUserInfo();
        // This path interrupts without sending any tracking event.
        if (userInfoModel == null) {
            notifyInterrupt();
            return;
        }


        // Example: with the switch on, a tourist login and an unverified status, the page opens
        // and no notify method is called, so the flow stays open.
        if (ConfigHelper.getInstance().isTouristRealNameOn()){
            //如果不是游客或已实名，不需要实名
            if (!UserInfoUtils.isTourist(userInfoModel.login_type) || TextUtils.equals(UserInfoModel.STATUS_REAL_NAME_VERIFIED, userInfoModel.realname_verified)){
                notifyFinish();
                return;
            }

            //拉起游客做实名的流程
            Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
                    .withString("key_from", "key_from_login")
                    .withParcelable("model", userInfoModel)
                    .navigation();
        } else {
            notifyFinish();
        }
    }
}
