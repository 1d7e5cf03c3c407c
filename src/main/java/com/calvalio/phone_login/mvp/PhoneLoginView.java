/*
 * What PhoneLoginPresenter reports to its screen: the OTP send result, the SMS-code login, the
 * tourist login, the third-party logins (with their type tag "8", "9" or "11") and the platform
 * OAuth token exchange. Each screen implements the results of the requests it makes; the others
 * do nothing.
 */
package com.calvalio.phone_login.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.phone_login.model.SmsResModel;

public interface PhoneLoginView extends BaseView {
    default void onSendSmsSuccess(SmsResModel model) {
    }

    default void onSendSmsFailed(SmsResModel model) {
    }

    default void onLoginSuccess(UserInfoModel model) {
    }

    default void onLoginFailed(UserInfoModel model) {
    }

    default void onTouristLoginSuccess(UserInfoModel model) {
    }

    default void onTouristLoginFailed(UserInfoModel model) {
    }

    default void onThirdLoginSuccess(UserInfoModel model, String from) {
    }

    default void onThirdLoginFailed(UserInfoModel model, String from) {
    }

    default void onOAuthLoginSuccess(UserInfoModel model) {
    }

    default void onOAuthLoginFailed(UserInfoModel model) {
    }
}
