package com.briviza;

import com.base.router.facade.template.ISyringe;

/**
 * Generated injector for LoginQRCodeMiniActivity. Do not edit. */
public class LoginQRCodeMiniActivity$$Router$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    new LoginQRCodeActivity$$Router$$Autowired().inject(target);
  }
}
