/*
 * Screen of the forgot-password flow: code sent, code checked, password reset, and the login with
 * the code.
 */
package com.calvalio.pwd_forgot.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.model.SmsResModel;

public interface ForgotPwdView extends BaseView {
    void onSendSmsSuccess(SmsResModel model);

    void onSendSmsFailure(SmsResModel model);

    void onCheckSmsSuccess(CheckSmsModel model);

    void onCheckSmsFailure(CheckSmsModel model);

    void onModifyPwdSuccess(ModifyPwdResModel model);

    void onModifyPwdFailure(ModifyPwdResModel model);

    void onLoginSuccess(UserInfoModel model);

    void onLoginFailure(UserInfoModel model);
}
