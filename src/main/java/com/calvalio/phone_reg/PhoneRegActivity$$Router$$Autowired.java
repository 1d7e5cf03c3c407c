/*
 * Fills PhoneRegActivity's services from their router paths: the login step and the user store.
 */
package com.calvalio.phone_reg;

import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;

public class PhoneRegActivity$$Router$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        PhoneRegActivity substitute = (PhoneRegActivity) target;
        substitute.routeService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
