package com.briviza;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * Generated injector for LoginQRConfirmFragment. Do not edit. */
public class LoginQRConfirmFragment$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
		public SerializationService serializationService;

  @Override
    public void inject(Object target) {
        if(PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 19293, new Class[]{Object.class}, Void.TYPE).isSupported){
            return;
        }
            serializationService = Router.getInstance().navigation(SerializationService.class);

        com.briviza.LoginQRConfirmFragment substitute = (com.briviza.LoginQRConfirmFragment)target;
            substitute.ticket = substitute.getArguments().getString("ticket");
  }
}
