/*
 * Screen of the login-again phone login: the result of sending the code and of the login.
 */
package com.calvalio.login_failure.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.login_failure.model.SmsResModel;

public interface PhoneLoginView extends BaseView {
    void onSendSmsSuccess(SmsResModel model);

    void onSendSmsFailed(SmsResModel model);

    void onLoginSuccess(UserInfoModel model);

    void onLoginFailed(UserInfoModel model);
}
