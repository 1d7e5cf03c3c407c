/*
 * Ends the login-result step based on the user info held by the injected service. A missing result
 * interrupts. Code "0" counts as success and reports a login to the ad-tasks service when one is
 * found. Any other code shows the custom message as a toast and interrupts.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.IAdTasksService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonUtils;

public class LoginResultRouteService extends BaseRouteProcessService {

    // 由 LoginResultRouteService$$Router$$Autowired 注入
    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/login_result";
    }

    @Override
    public void process() {
        // userInfoService must be injected before process runs, or this call fails.
        BaseResModel userInfo = userInfoService.getUserInfo();
        if (userInfo == null) {
            notifyInterrupt();
            return;
        }
        // TextUtils.equals accepts null, so a null code takes the failure branch; for example,
        // code "1" and code null both interrupt.
        if (TextUtils.equals("0", userInfo.code)) {
            Object adtasksService = Router.getInstance().build("/gsc_adtasks/AdsTaskProvider").navigation();
            // instanceof also rejects a null result, so login tracking is skipped when the lookup
            // returns null or another type.
            if (adtasksService instanceof IAdTasksService) {
                ((IAdTasksService) adtasksService).loginTracker(CommonUtils.getApplication());
            }
            notifyFinish();
        } else {//登录失败
            ToastUtils.showToast(userInfo.custom_message);
            notifyInterrupt();
        }
    }
}
