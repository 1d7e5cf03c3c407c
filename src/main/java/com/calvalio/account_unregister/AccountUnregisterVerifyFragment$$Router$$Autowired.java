/*
 * Fills an AccountUnregisterVerifyFragment's fields from its arguments Bundle when inject is
 * called with it. The user info is read under "model", the role string under "game_role" and the
 * init model under "account_unregister_init_model".
 */
package com.calvalio.account_unregister;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.account_unregister.model.AccountUnregisterInitResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class AccountUnregisterVerifyFragment$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 12577, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    AccountUnregisterVerifyFragment substitute = (AccountUnregisterVerifyFragment)target;
    // The target must already carry an arguments Bundle. These keys match the ones the fragment's
    // own Router builds write, so each forwarded screen receives the same three values.
    substitute.userInfoModel = substitute.getArguments().getParcelable("model");
    substitute.gameRole = substitute.getArguments().getString("game_role");
    substitute.initResModel = substitute.getArguments().getParcelable("account_unregister_init_model");
  }
}
