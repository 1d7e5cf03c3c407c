/*
 * Fills in the dependencies of a LoginResultRouteService. It resolves a SerializationService by
 * type and sets the target's userInfoService from the router path "/auth/user_info_service".
 */
package com.calvalio.route_service.service;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;

public class LoginResultRouteService$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The target must be a LoginResultRouteService; any other object makes this cast throw
    // ClassCastException.
    LoginResultRouteService substitute = (LoginResultRouteService)target;
    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
