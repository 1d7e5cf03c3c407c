/*
 * What PhoneBindPresenter reports to a phone-bind screen: the SMS code was sent (its captcha_key)
 * or refused, and the phone was bound (the signed-in user) or refused.
 */
package com.calvalio.three_no_account.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.three_no_account.model.SmsResModel;

public interface PhoneBindView extends BaseView {
    void onSendSmsSuccess(SmsResModel model);

    void onSendSmsFailed(SmsResModel model);

    void onBindSuccess(UserInfoModel model);

    void onBindFailed(UserInfoModel model);
}
