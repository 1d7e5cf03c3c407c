/*
 * Route /auth/announcement asks the announcement precheck service whether there is anything to
 * show and opens the announcement activity only then. If the precheck service cannot be resolved
 * it navigates directly, and a navigation exception interrupts the flow. The page's reply under
 * "cb_announcement" finishes the step; a precheck failure or an empty result finishes it at once.
 */
package com.calvalio.route_service.service;

import android.os.Bundle;
import android.util.Log;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.mvp.Callback;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.IAnnouncementPreCheckService;

/**
 * 公告路由服务
 */
public class AnnouncementRouteService extends BaseRouteProcessService {

    public static final String TAG = "AnnouncementRoute";

    @Override
    public void process() {
        Log.i(TAG, "process start, getting precheck service");
        
        IAnnouncementPreCheckService preCheckService =
                (IAnnouncementPreCheckService) Router.getInstance()
                        .build("/gsc_announcement/precheck")
                        .navigation();


        if (preCheckService == null) {
            Log.e(TAG, "preCheckService is null, fallback to direct navigation");
            registerPageReply();
            try {
                Router.getInstance().build("/gsc_announcement/AnnouncementActivity").navigation();
            } catch (Exception e) {
                Log.e(TAG, "fallback navigation failed", e);
                notifyInterrupt();
            }
            return;
        }
        
        preCheckService.preCheck(new Callback() {
                // Receives the onSuccess result cast to Boolean; true opens the activity, false
                // finishes.
                public void handleResult(Boolean hasData) {
                    Log.i(TAG, "preCheck result: hasData=" + hasData);
                    if (hasData) {
                        registerPageReply();
                        try {
                            Log.i(TAG, "navigating to AnnouncementActivity");
                            Router.getInstance().build("/gsc_announcement/AnnouncementActivity").navigation();
                        } catch (Exception e) {
                            Log.e(TAG, "navigation failed", e);
                            // 如果跳转失败，中断流程
                            notifyInterrupt();
                        }
                    } else {
                        // 没有公告数据，继续流程
                        Log.i(TAG, "no announcement to show, notifyFinish");
                        notifyFinish();
                    }
                }

                @Override
                public void onFailure(String errMsg, int errCode) {
                    Log.i(TAG, "preCheck failure: " + errMsg + ", notifyFinish");
                    // 检查失败，继续流程
                    notifyFinish();
                }

                @Override
                public void onSuccess(Object result) {
                    // The result must be a Boolean; any other type throws ClassCastException here.
                    handleResult((Boolean) result);
                }

                @Override
                public void onComplete() {
                }
            });
    }

    private void registerPageReply() {
        CallbackManager.getInstance().registerCallback("cb_announcement", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                notifyFinish();
            }
        });
    }

    @Override
    public String name() {
        return "/auth/announcement";
    }
}
