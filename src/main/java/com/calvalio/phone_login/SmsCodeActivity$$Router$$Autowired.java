/*
 * Fills SmsCodeActivity's extras (mobile, country_code, captcha_key) from its launch intent and its
 * services from their router paths.
 */
package com.calvalio.phone_login;

import android.os.Bundle;

import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;

/**
 * Router injector for SmsCodeActivity: it fills the services first, then the launch extras.
 */
public class SmsCodeActivity$$Router$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        SmsCodeActivity substitute = (SmsCodeActivity) target;
        substitute.routeService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        // Without any extras, all three string fields keep their current values, which are null on
        // a fresh screen.
        Bundle extras = substitute.getIntent().getExtras();
        if (extras != null) {
            // The current field value is the default, so a missing key leaves the field unchanged
            // instead of setting it to null.
            substitute.mobile = extras.getString("mobile", substitute.mobile);
            substitute.countryCode = extras.getString("country_code", substitute.countryCode);
            substitute.captchaKey = extras.getString("captcha_key", substitute.captchaKey);
        }
    }
}
