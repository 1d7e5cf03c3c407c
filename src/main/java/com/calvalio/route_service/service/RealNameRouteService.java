/*
 * Decides whether the login flow needs a real-name step. Missing user info interrupts the flow. A
 * disabled switch, a verified user or a tourist finishes it. Any other user is sent to the
 * real-name web page. Each path tracks a "real_name" event with result "-1", "0" or "1".
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.UserInfoUtils;

public class RealNameRouteService extends BaseRouteProcessService {

    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/realname";
    }

    @Override
    public void process() {
        // 先获取用户信息，如果没有用户信息则中断
        UserInfoModel userInfoModel = userInfoService.getUserInfo();
        // No user info gives result "-1" and an interrupt. The injected userInfoService must be
        // set, or this call throws a NullPointerException.
        if (userInfoModel == null) {
            notifyInterrupt();
            EventTracker.track("real_name",
                    "start", EventType.API,
                    new TrackParams.Builder()
                            .put("result", "-1")
                            .build()
            );
            return;
        }

        // 判断是否打开了实名流程
        if (GSCBaseConfig.getInstance().isLoginRealnameOn()) {
            // 如果是已实名或者为游客则不中断流程
            if (TextUtils.equals(UserInfoModel.STATUS_REAL_NAME_VERIFIED, userInfoModel.realname_verified) || !UserInfoUtils.isNoTourist(userInfoModel.login_type)) {
                // A verified real name or a tourist login type skips the page here.
                EventTracker.track("real_name",
                        "start", EventType.API,
                        new TrackParams.Builder()
                                .put("result", "0")
                                .build()
                );
                // Finishing here lets the next step of the flow run.
                notifyFinish();
                return;
            }

            //拉起实名认证弹框页面
            EventTracker.track("real_name",
                    "start", EventType.API,
                    new TrackParams.Builder()
                            .put("result", "1")
                            .build()
            );
            // Opening the page calls neither notifyFinish nor notifyInterrupt, so this method
            // leaves the flow open.
            Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
                    .withParcelable("model", userInfoModel)
                    .withString("key_from", "key_from_login")
                    .navigation();
        } else {
            EventTracker.track("real_name",
                    "start", EventType.API,
                    new TrackParams.Builder()
                            .put("result", "0")
                            .build()
            );
            // A disabled real-name switch is also tracked as result "0" before finishing.
            notifyFinish();
        }
    }
}
