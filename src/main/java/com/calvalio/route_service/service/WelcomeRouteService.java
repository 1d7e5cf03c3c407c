/*
 * Route step that opens the welcome screen when the user info code is "0" and the login step did
 * not ask to skip it (LoginRouteService.ignoredShowWelcome), and otherwise finishes the step.
 * notifyFinish is overridden so that, after the base-class notification, the cashier service is
 * looked up through the router and asked to fetch its configuration. The userInfoService field
 * is set by the matching Autowired injector.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.ICashierService;
import com.calvalio.base.service.ILoginService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class WelcomeRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserInfoService userInfoService;
    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18137, new Class[0], void.class).isSupported) {
            return;
        }
        BaseResModel userInfo = userInfoService.getUserInfo();
        if (userInfo == null) {
            notifyInterrupt();
            return;
        }
        // Only the exact code "0" opens WelcomeActivity, and the model passed to it is fetched
        // again from userInfoService. Any other code, including null, or a login step that asks
        // to skip the welcome after its auto login, finishes the step.
        ILoginService loginService = (ILoginService) Router.getInstance().build("/auth/login").navigation();
        if (TextUtils.equals("0", userInfo.code) && !loginService.ignoredShowWelcome()) {
            Router.getInstance().build("/gsc_welcome_library/WelcomeActivity")
                    .withParcelable("model", userInfoService.getUserInfo()).navigation();
        } else {
            notifyFinish();
        }
    }

    @Override
    public void notifyFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18138, new Class[0], void.class).isSupported) {
            return;
        }
        // The base notification runs first, so the chain is told the step is done before the
        // cashier lookup. Any Throwable from the lookup or the fetch, such as a null service, is
        // swallowed.
        super.notifyFinish();
        try {
            ICashierService cashierService = (ICashierService) Router.getInstance().build("/gsc_cashier_native_library/cashierService").navigation();
            cashierService.fetchCashierConfig();
        } catch (Throwable throwable) {

        }
    }

    @Override
    public String name() {
        return "/auth/welcome";
    }
}
