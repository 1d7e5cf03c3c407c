/*
 * Screen of a captcha: shows the captcha the server started, or the reason it could not start.
 */
package com.calvalio.captcha.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.captcha.model.CaptchaResModel;

public interface CaptchaView extends BaseView {
    void showCaptcha(CaptchaResModel model);

    void showError(CaptchaResModel model);
}
