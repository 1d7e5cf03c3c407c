/*
 * Fills the form fragment's public fields from its arguments when inject is called with that
 * fragment.
 */
package com.calvalio.account_unregister;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.account_unregister.model.AccountUnregisterInitResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class AccountUnregisterFormSubmitFragment$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[] { target }, this, changeQuickRedirect, false, 12547, new Class[] { Object.class }, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        AccountUnregisterFormSubmitFragment substitute = (AccountUnregisterFormSubmitFragment)target;
        // These keys match the ones the form's back button passes to the verify dialog.
        // getArguments() must be non-null, and target must be the form fragment or the cast above
        // throws.
        substitute.userInfoModel = (UserInfoModel)substitute.getArguments().getParcelable("model");
        substitute.gameRole = substitute.getArguments().getString("game_role");
        substitute.initResModel = (AccountUnregisterInitResModel)substitute.getArguments().getParcelable("account_unregister_init_model");
    }
}
