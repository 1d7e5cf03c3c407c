/*
 * Fills the activity's service fields by looking each one up through the Router by path and
 * casting the result to the field's type. It also fetches the SerializationService and keeps it on
 * this injector.
 */
package com.calvalio.oauth_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class OAuthLoginActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void inject(Object target) {
    // When the proxy reports the call as supported, inject returns before any field is set.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 16378, new Class[]{Object.class}, void.class).isSupported) {
          return;
      }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // Throws ClassCastException if the target is not an OAuthLoginActivity.
    OAuthLoginActivity substitute = (OAuthLoginActivity) target;
    // Each path must equal the name in the matching @Autowired annotation, and the cast fails if
    // the object at that path has another type.
    substitute.commonService = (com.calvalio.base.service.ICommonService)Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
    substitute.routeService = (com.calvalio.base.service.RouteProcessService)Router.getInstance().build("/auth/login").navigation();
    substitute.userInfoService = (com.calvalio.base.service.UserInfoService)Router.getInstance().build("/auth/user_info_service").navigation();
    substitute.oneKeyLoginService = (com.calvalio.base.service.IOneKeyLoginService)Router.getInstance().build("/gsc_one_key_login_library/one_key").navigation();
    substitute.oauthService = (com.calvalio.base.service.IOAuthService)Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginServiceImpl").navigation();
  }

  public SerializationService serializationService;
}
