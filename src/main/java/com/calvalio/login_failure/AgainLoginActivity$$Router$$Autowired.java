/*
 * Fills AgainLoginActivity's services from their router paths: the /auth/login step it reports to
 * and the current-user service.
 */
package com.calvalio.login_failure;

import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;

public class AgainLoginActivity$$Router$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        AgainLoginActivity substitute = (AgainLoginActivity) target;
        substitute.routeService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
