/*
 * Fills TouristUpgradeRouteService's dependencies before it runs. inject() casts the target and
 * resolves the serialization service by class. It then assigns the user info service, found by
 * route path, to the target's public field.
 */
package com.calvalio.route_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class TouristUpgradeRouteService$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // A supported patch proxy result skips all injection.
    if(PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 18132, new Class[]{Object.class}, Void.TYPE).isSupported) return;
    serializationService = Router.getInstance().navigation(SerializationService.class);
    TouristUpgradeRouteService substitute = (TouristUpgradeRouteService)target;
    // process() dereferences this field immediately, so it must be set.
    substitute.userInfoService = (com.calvalio.base.service.UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
