/*
 * Copies the string extras "mobile", "access_key" and "uid" from a ThirdLoginUnBindActivity's
 * intent into its mobile, accessKey and uid fields. An absent Bundle or key leaves a field's
 * current value.
 */
package com.calvalio.thirdparty_login.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class ThirdLoginUnBindActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(final Object target) {
        // When the patch proxy reports the call as supported, it returns early and the three
        // fields stay untouched.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 18531, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        ((ThirdLoginUnBindActivity) target).mobile = ((ThirdLoginUnBindActivity) target).getIntent().getExtras() == null ? ((ThirdLoginUnBindActivity) target).mobile : ((ThirdLoginUnBindActivity) target).getIntent().getExtras().getString("mobile", ((ThirdLoginUnBindActivity) target).mobile);
        ((ThirdLoginUnBindActivity) target).accessKey = ((ThirdLoginUnBindActivity) target).getIntent().getExtras() == null ? ((ThirdLoginUnBindActivity) target).accessKey : ((ThirdLoginUnBindActivity) target).getIntent().getExtras().getString("access_key", ((ThirdLoginUnBindActivity) target).accessKey);
        ((ThirdLoginUnBindActivity) target).uid = ((ThirdLoginUnBindActivity) target).getIntent().getExtras() == null ? ((ThirdLoginUnBindActivity) target).uid : ((ThirdLoginUnBindActivity) target).getIntent().getExtras().getString("uid", ((ThirdLoginUnBindActivity) target).uid);
    }
}
