/*
 * Runs the announcement step of a route flow. It looks up a precheck service by router path. When
 * that service reports data, it registers a listener under "cb_announcement", opens the
 * announcement activity and finishes the step only when that listener fires. If the router returns
 * no precheck service, the check is skipped and the activity opens directly; no data or a precheck
 * failure finishes at once. A failed navigation interrupts the step instead.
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
 * 公告检查：先通过 precheck 服务判断是否有公告，有则跳转到 AnnouncementActivity。
 */
public class InitAnnouncementRouteService extends BaseRouteProcessService {

    public static final String TAG = "InitAnnouncementRoute";

    @Override
    public String name() {
        return "/init/announcement";
    }

    @Override
    public void process() {
        Log.i(TAG, "process start, getting precheck service");
        // The router may return null here, and null selects the fallback branch below.
        IAnnouncementPreCheckService preCheckService = (IAnnouncementPreCheckService) Router.getInstance()
                .build("/gsc_announcement/precheck").navigation();

        if (preCheckService == null) {
            // precheck service 不可用时，直接跳转到 AnnouncementActivity
            Log.e(TAG, "preCheckService is null, fallback to direct navigation");
            // Registered before navigating so the key is already in place when the activity
            // reports back through it; that callback is what ends this step.
            CallbackManager.getInstance().registerCallback("cb_announcement",
                    new CallbackManager.DataCallback() {
                        @Override
                        public void callback(Bundle bundle) {
                            notifyFinish();
                        }
                    });
            try {
                Router.getInstance().build("/gsc_announcement/AnnouncementActivity").navigation();
            } catch (Exception e) {
                Log.e(TAG, "fallback navigation failed", e);
                // A failed navigation leaves the registered callback unused, so the step is
                // interrupted rather than left waiting.
                notifyInterrupt();
            }
            return;
        }

        preCheckService.preCheck(new Callback() {
            @Override
            public void onComplete() {
                // preCheck 的结果在 handleResult 中处理，此处无需额外操作
            }

            @Override
            public void onSuccess(Object result) {
                // The precheck reports a Boolean: true leads to registration and navigation, false
                // to an immediate finish.
                handleResult((Boolean) result);
            }

            public void handleResult(Boolean hasData) {
                Log.i(TAG, "preCheck result: hasData=" + hasData);
                if (hasData) {
                    CallbackManager.getInstance().registerCallback("cb_announcement",
                            new CallbackManager.DataCallback() {
                                @Override
                                public void callback(Bundle bundle) {
                                    Log.i(TAG, "announcement callback received, notifyFinish");
                                    notifyFinish();
                                }
                            });
                    try {
                        Log.i(TAG, "navigating to AnnouncementActivity");
                        Router.getInstance().build("/gsc_announcement/AnnouncementActivity").navigation();
                    } catch (Exception e) {
                        Log.e(TAG, "navigation failed", e);
                        notifyInterrupt();
                    }
                } else {
                    Log.i(TAG, "no announcement to show, notifyFinish");
                    notifyFinish();
                }
            }

            @Override
            public void onFailure(String errMsg, int code) {
                // A failed precheck does not stop the flow; it logs and finishes so the following
                // steps still run.
                Log.i(TAG, "preCheck failure: " + errMsg + ", notifyFinish");
                notifyFinish();
            }
        });
    }
}
