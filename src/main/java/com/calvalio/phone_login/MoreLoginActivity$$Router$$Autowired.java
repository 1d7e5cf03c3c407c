/*
 * Fills a MoreLoginActivity's loginOptions from the intent that started it, and fetches a
 * SerializationService from the Router singleton.
 */
package com.calvalio.phone_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.ArrayList;

public class MoreLoginActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 16471, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        MoreLoginActivity substitute = (MoreLoginActivity) target;
        // The target must be a MoreLoginActivity or the cast throws; if the intent has no
        // "more_login_options" extra, loginOptions becomes null.
        substitute.loginOptions = (ArrayList) substitute.getIntent().getSerializableExtra("more_login_options");
    }
}
