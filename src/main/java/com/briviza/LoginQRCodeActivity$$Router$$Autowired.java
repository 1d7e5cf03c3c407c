package com.briviza;

import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

/**
 * Generated injector for LoginQRCodeActivity. Do not edit. */
public class LoginQRCodeActivity$$Router$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    LoginQRCodeActivity substitute = (LoginQRCodeActivity) target;
    substitute.routeService = (com.calvalio.base.service.RouteProcessService) Router.getInstance().build("/auth/login").navigation();
    substitute.userInfoService = (com.calvalio.base.service.UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
