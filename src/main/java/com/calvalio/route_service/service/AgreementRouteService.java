/*
 * Route /auth/agreement decides whether a logged-in, non-tourist user must see the agreement page
 * and resumes the flow from the page's result. It registers a cb_web callback before opening any
 * page; the callback parses the JSON under bundle_web_value, where status 0 interrupts and tells
 * the game to exit, status 1 saves the uid as accepted, and anything else, including parse errors,
 * just finishes. Without a current user the step interrupts.
 */
package com.calvalio.route_service.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.JSResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.base.utils.UserInfoUtils;

import com.google.gson.Gson;

/**
 * 用户协议路由服务
 */

public class AgreementRouteService extends BaseRouteProcessService {

    public UserInfoService userInfoService;

    @Override
    public void process() {

        if (userInfoService.getUserInfo() == null) {
            notifyInterrupt();
            return;
        }

        CallbackManager.getInstance().registerCallback("cb_web",
                new CallbackManager.DataCallback() {
                    @Override
                    public void callback(Bundle bundle) {
                        boolean isExit = false;
                        // The catch swallows malformed JSON or a missing field, falling through to
                        // notifyFinish.
                        try {
                            if (bundle != null) {
                                String resultJson = bundle.getString("bundle_web_value");
                                if (!TextUtils.isEmpty(resultJson)) {
                                    JSResModel model =
                                            new Gson().fromJson(resultJson, JSResModel.class);
                                    /* status 0：系统服务器离线 */
                                    if (TextUtils.equals("0", model.status)) {
                                        UserInfoUtils.trackData("sdk_offline");
                                        notifyInterrupt();
                                        UserInfoUtils.callback2GameExit();
                                        isExit = true;
                                    } else if (TextUtils.equals("1", model.status)) {
                                        GSCBaseConfig.getInstance().saveWikiAgreementUid(userInfoService.getUserInfo().uid);
                                    }
                                }
                            }
                        } catch (Throwable th) {
                        }
                        // Status 0 already interrupted, so finishing here too would signal the
                        // flow twice.
                        if (!isExit) {
                            notifyFinish();
                        }

                    }
                });

        if (userInfoService.getUserInfo() == null) {
            notifyInterrupt();
            return;
        }

        // The page is shown only when all three hold: not a tourist, standard cooperation mode,
        // agreement switch on; otherwise the step finishes directly.
        if (UserInfoUtils.isNoTourist(userInfoService.getUserInfo().login_type)
                && GSCBaseConfig.getInstance().isCooperationModeStandard()
                && GSCBaseConfig.getInstance().isAgreementStatusOn()) {
            // openAgreement(0, 0) when the uid still needs the agreement, else openAgreement(0, 1)
            // if it has not accepted it; returning leaves finishing to the cb_web callback.
            if (GSCBaseConfig.getInstance().needsWikiAgreement(userInfoService.getUserInfo().uid)) {
                AgreementUtils.openAgreement(0, 0);
                return;
            }
            if (!GSCBaseConfig.getInstance().hasWikiAgreementAccepted(userInfoService.getUserInfo().uid)) {
                AgreementUtils.openAgreement(0, 1);
                return;
            }
        }

        notifyFinish();
    }

    @Override
    public String name() {
        return "/auth/agreement";
    }
}
