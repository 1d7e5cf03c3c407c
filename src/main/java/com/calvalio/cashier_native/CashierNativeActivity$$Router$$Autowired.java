/*
 * Fills a CashierNativeActivity's fields from its launch intent. inject fetches the router's
 * SerializationService into a field, then copies the parcelable extras "key_req" and "model" into
 * mOrderReqModel and mInfoModel. It returns before doing any of this when the PatchProxy.proxy
 * result reports isSupported.
 */
package com.calvalio.cashier_native;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class CashierNativeActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 15183, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }

    serializationService = Router.getInstance().navigation(SerializationService.class);
    // Any target other than a CashierNativeActivity throws ClassCastException here.
    CashierNativeActivity substitute = (CashierNativeActivity)target;
    substitute.mOrderReqModel = (OrderReqModel)substitute.getIntent().getParcelableExtra("key_req");
    substitute.mInfoModel = (UserInfoModel)substitute.getIntent().getParcelableExtra("model");
  }
}
