/*
 * Injector that fills in a TripleNoRouteService's dependency. It stores the router's
 * SerializationService on itself, then resolves the "/auth/user_info_service" route into the
 * target's userInfoService field, which process() reads without a null check.
 */
package com.calvalio.route_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class TripleNoRouteService$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 18134, new Class[]{Object.class},
        void.class).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The target must be a TripleNoRouteService, or this cast throws ClassCastException.
    TripleNoRouteService substitute = (TripleNoRouteService)target;
    substitute.userInfoService = (UserInfoService) Router.getInstance()
        .build("/auth/user_info_service")
        .navigation();
  }
}
