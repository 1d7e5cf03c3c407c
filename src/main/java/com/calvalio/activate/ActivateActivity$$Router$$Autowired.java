/*
 * Fills ActivateActivity's injected fields when inject is given the activity. userInfo comes from
 * the intent's Parcelable extra "model", and the two services are looked up by Router path. It
 * must run before the activity reads those fields.
 */
package com.calvalio.activate;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class ActivateActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 12718, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ActivateActivity substitute = (ActivateActivity) target;
    // If the intent carries no "model" extra, getParcelableExtra returns null and userInfo stays
    // null.
    substitute.userInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
    substitute.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
    // This is the same service object the activity notifies through notifyCancel after a
    // successful activation.
    substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/activate").navigation();
  }
}
