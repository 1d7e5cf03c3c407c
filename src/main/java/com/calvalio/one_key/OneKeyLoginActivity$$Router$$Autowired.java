/*
 * Fills OneKeyLoginActivity's services from their router paths.
 */
package com.calvalio.one_key;

import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;

/**
 * Router injector for OneKeyLoginActivity: inject must run before the screen uses its services, or
 * they stay null.
 */
public class OneKeyLoginActivity$$Router$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        OneKeyLoginActivity substitute = (OneKeyLoginActivity) target;
        // Each path is resolved through the router and cast to the field's type; a path that
        // resolves to another type fails with ClassCastException.
        substitute.routeService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
