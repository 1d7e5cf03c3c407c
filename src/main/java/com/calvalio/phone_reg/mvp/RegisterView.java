/*
 * Screen of the phone registration: code sent, and the registration (login with the code).
 */
package com.calvalio.phone_reg.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.phone_reg.model.SmsResModel;

public interface RegisterView extends BaseView {
    void onSendSmsSuccess(SmsResModel model);

    void onSendSmsFailure(SmsResModel model);

    void onRegisterSuccess(UserInfoModel model);

    void onRegisterFailure(UserInfoModel model);
}
