/*
 * Copies the "mobile" and "uid" string extras from the launching intent onto the public fields of
 * ModifyPwdPhoneActivity. When the intent has no extras, or a key is missing, each field keeps its
 * current value.
 */
package com.calvalio.pwd_modify;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class ModifyPwdPhoneActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  @SuppressWarnings("unused")
  public SerializationService serializationService;

  @SuppressWarnings("unchecked")
  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 17832, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ModifyPwdPhoneActivity substitute = (ModifyPwdPhoneActivity)target;
    // getExtras is checked for null before each read. A key that is absent falls back to the field
    // itself: with extras holding only "uid", mobile stays as it was.
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.uid = substitute.getIntent().getExtras() == null ? substitute.uid : substitute.getIntent().getExtras().getString("uid", substitute.uid);
  }
}
