/*
 * Fills a ThirdLoginBindSuccessActivity's fields from the intent that started it and from the
 * router. The parcelable extra "model" becomes mModel, and both service fields receive objects
 * built by navigating to fixed router paths.
 */
package com.calvalio.thirdparty_login.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class ThirdLoginBindSuccessActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(final Object target) {
        // When the patch proxy reports the call as supported, it returns at once and none of the
        // fields below are set.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 18515, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        ((ThirdLoginBindSuccessActivity) target).mModel = (UserInfoModel) ((ThirdLoginBindSuccessActivity) target).getIntent().getParcelableExtra("model");
        ((ThirdLoginBindSuccessActivity) target).mICommonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        ((ThirdLoginBindSuccessActivity) target).tripleNoRouteService = (RouteProcessService) Router.getInstance().build("/auth/triple_no").navigation();
    }
}
