/*
 * Fills CaptchaActivity's captcha type (key_captcha_type) from its launch intent.
 */
package com.calvalio.captcha;

import android.os.Bundle;

import com.base.router.facade.template.ISyringe;

public class CaptchaActivity$$Router$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        CaptchaActivity substitute = (CaptchaActivity) target;
        Bundle extras = substitute.getIntent().getExtras();
        if (extras != null) {
            // The field's current value is the fallback, so extras that lack key_captcha_type
            // leave captchaType as it was, and a launch with no extras at all skips the read
            // entirely.
            substitute.captchaType = extras.getString("key_captcha_type", substitute.captchaType);
        }
    }
}
