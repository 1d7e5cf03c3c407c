package com.calvalio.yyx;

import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

/**
 * Generated injector for YyxLoginActivity. Do not edit. */
public class YyxLoginActivity$$Router$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    YyxLoginActivity substitute = (YyxLoginActivity) target;
    substitute.routeService = (com.calvalio.base.service.RouteProcessService) Router.getInstance().build("/auth/login").navigation();
    substitute.userInfoService = (com.calvalio.base.service.UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
