/*
 * Fills a ThirdLoginBindActivity's fields from its launch intent: inject looks up a
 * SerializationService through Router, then copies the "model" Parcelable extra into the
 * activity's mModel.
 */
package com.calvalio.thirdparty_login.mvp;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class ThirdLoginBindActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ThirdLoginBindActivity substitute = (ThirdLoginBindActivity)target;
    substitute.mModel = substitute.getIntent().getParcelableExtra("model");
  }
}
