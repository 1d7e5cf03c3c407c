/*
 * Fills NoticeRouteService's dependencies before it runs. inject() casts the target and resolves
 * the serialization service by class. It then assigns the common service, looked up by route path,
 * to the target's public field.
 */
package com.calvalio.route_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;
import com.calvalio.cobbler.patch.PatchProxy;

public class NoticeRouteService$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // If the patch proxy reports the call as supported, injection is skipped and both fields keep
    // their values.
    if(PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 18124, new Class[]{Object.class}, Void.TYPE).isSupported) return;
    serializationService = Router.getInstance().navigation(SerializationService.class);
    NoticeRouteService substitute = (NoticeRouteService)target;
    // process() calls this field directly, so it must be set before the flow runs.
    substitute.commonService = (com.calvalio.base.service.ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
  }
}
