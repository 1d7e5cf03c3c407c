/*
 * Fills ForgotPwdActivity's services from their router paths: the login step, the user store and
 * the RSA encryption service.
 */
package com.calvalio.pwd_forgot;

import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;

public class ForgotPwdActivity$$Router$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        ForgotPwdActivity substitute = (ForgotPwdActivity) target;
        substitute.routeService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        substitute.securityService = (ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityServiceImpl").navigation();
    }
}
