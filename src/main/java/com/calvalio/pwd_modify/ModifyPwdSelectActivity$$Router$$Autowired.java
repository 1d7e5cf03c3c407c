/*
 * Copies the "mobile", "uid" and "email" string extras from the launching intent onto
 * ModifyPwdSelectActivity's public fields. When the intent has no extras at all, all three fields
 * keep their current values. When extras exist, each missing key falls back to the field's
 * existing value. The select screen's initTitle then hides a channel button whose value came out
 * empty.
 */
package com.calvalio.pwd_modify;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class ModifyPwdSelectActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  @SuppressWarnings("unused")
  public SerializationService serializationService;

  @SuppressWarnings("unchecked")
  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 17845, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ModifyPwdSelectActivity substitute = (ModifyPwdSelectActivity)target;
    // Each assignment re-reads getExtras. For extras {"uid":"1","email":"a@b"}, mobile keeps its
    // previous value (null on a fresh activity), so initTitle hides the phone button.
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.uid = substitute.getIntent().getExtras() == null ? substitute.uid : substitute.getIntent().getExtras().getString("uid", substitute.uid);
    substitute.email = substitute.getIntent().getExtras() == null ? substitute.email : substitute.getIntent().getExtras().getString("email", substitute.email);
  }
}
