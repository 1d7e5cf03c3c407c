/*
 * Fills a PhoneLoginActivity's service fields and its from value when inject is called with that
 * activity as the target. Each service is looked up by route path through the Router singleton and
 * cast to its interface, and from is read from the intent's key_from extra.
 */
package com.calvalio.phone_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.IOAuthService;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class PhoneLoginActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When the patch proxy reports the call as handled, the method returns before any field is
    // touched.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 16524, new Class[]{Object.class}, void.class).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The target must be a PhoneLoginActivity, or this cast throws ClassCastException.
    PhoneLoginActivity substitute = (PhoneLoginActivity) target;
    substitute.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
    substitute.routeService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    substitute.oneKeyService = (IOneKeyLoginService) Router.getInstance().build("/gsc_one_key_login_library/one_key").navigation();
    substitute.oAuthService = (IOAuthService) Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginServiceImpl").navigation();
    // The current from is kept when the intent has no extras or no key_from entry, because
    // getString falls back to the present value.
    substitute.from = substitute.getIntent().getExtras() == null ? substitute.from : substitute.getIntent().getExtras().getString("key_from", substitute.from);
  }
}
