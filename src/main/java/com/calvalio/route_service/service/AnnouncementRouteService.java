/*
 * Route /auth/announcement asks the announcement precheck service whether there is anything to
 * show and opens the announcement activity only then. If the precheck service cannot be resolved
 * it navigates directly, and a navigation exception interrupts the flow. A precheck failure or an
 * empty result finishes the step so the flow continues.
 */
package com.calvalio.route_service.service;

import android.util.Log;

import com.base.router.launcher.Router;
import com.calvalio.base.mvp.PreCheckCallback;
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


        // After a successful fallback navigation neither finish nor interrupt is sent from this
        // method.
        if (preCheckService == null) {
            Log.e(TAG, "preCheckService is null, fallback to direct navigation");
            try {
                Router.getInstance().build("/gsc_announcement/AnnouncementActivity").navigation();
            } catch (Exception e) {
                Log.e(TAG, "fallback navigation failed", e);
                notifyInterrupt();
            }
            return;
        }
        
        preCheckService.preCheck(new PreCheckCallback() {
                // Receives the onSuccess result cast to Boolean; true opens the activity, false
                // finishes.
                public void handleResult(Boolean hasData) {
                    Log.i(TAG, "preCheck result: hasData=" + hasData);
                    if (hasData) {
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

    @Override
    public String name() {
        return "/auth/announcement";
    }
}
