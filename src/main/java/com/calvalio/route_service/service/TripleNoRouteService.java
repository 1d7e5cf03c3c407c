/*
 * Route step that reads the current user info and either opens an account-binding screen or lets
 * the route chain finish. process() needs the userInfoService field set, which the matching
 * Autowired injector does through the router. With no user info the chain is interrupted. A code
 * of 500031 is tracked as result 1 and sends the user to one of two screens chosen by login_type.
 * Any other code is tracked as result 0 and the step finishes.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.cobbler.patch.PatchProxy;

public class TripleNoRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserInfoService userInfoService;

    @Override
    public void process() {
        // When PatchProxy reports the call as supported, the body is skipped and the step neither
        // interrupts nor finishes here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18133, new Class[0], void.class).isSupported) {
            return;
        }
        UserInfoModel userInfo = userInfoService.getUserInfo();
        if (userInfo == null) {
            notifyInterrupt();
            return;
        }
        // The code is compared as text, so String.valueOf turns the number into "500031" first. A
        // null code fails the match and takes the else branch.
        if (TextUtils.equals(String.valueOf(500031), userInfo.code)) {
            EventTracker.track("triple_no", "start", EventType.API,
                    new TrackParams.Builder()
                            .put("result", "1")
                            .build());
            EventTracker.track("triple_no", "page", EventType.VIEW, null);
            // A login_type of "3" opens AppleThreeNoBindActivity. Any other value, including null,
            // opens ThreeNoSelectActivity. Both screens receive the whole user model under the key
            // "model".
            if (TextUtils.equals(userInfo.login_type, "3")) {
                Router.getInstance()
                        .build("/gsc_three_no_account_library/AppleThreeNoBindActivity")
                        .withParcelable("model", userInfo)
                        .navigation();
            } else {
                Router.getInstance()
                        .build("/gsc_three_no_account_library/ThreeNoSelectActivity")
                        .withParcelable("model", userInfo)
                        .navigation();
            }
        } else {
            EventTracker.track("triple_no", "start", EventType.API,
                    new TrackParams.Builder()
                            .put("result", "0")
                            .build());
            notifyFinish();
        }
    }

    @Override
    public String name() {
        return "/auth/triple_no";
    }
}
