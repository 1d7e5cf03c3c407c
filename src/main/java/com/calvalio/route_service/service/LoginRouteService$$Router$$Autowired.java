/*
 * Fills LoginRouteService's dependencies before it runs. inject() casts the target to
 * LoginRouteService, resolves the serialization service by class, and then looks up the user info
 * service by route path. It stores that service in the target's public field.
 */
package com.calvalio.route_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class LoginRouteService$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When the patch proxy reports the call as supported, the method returns at once and neither
    // field is set.
    if(PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 18122, new Class[]{Object.class}, Void.TYPE).isSupported) return;
    serializationService = Router.getInstance().navigation(SerializationService.class);
    LoginRouteService substitute = (LoginRouteService)target;
    // process() can call this field from generatePostcardByType, so a null lookup result causes a
    // NullPointerException there.
    substitute.userInfoService = (com.calvalio.base.service.UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
