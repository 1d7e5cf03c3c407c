/*
 * A phone-bind screen for an Apple user as AppleBindPresenter sees it: the SMS code sent, then
 * the bound user or the refusal.
 */
package com.calvalio.apple.mvp;

import com.calvalio.apple.model.SmsResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;

public interface AppleBindView extends BaseView {
    void onSmsCodeSuccess(SmsResModel model);

    void onSmsCodeFailure(SmsResModel model);

    void onBindSuccess(UserInfoModel model);

    void onBindFailure(UserInfoModel model);
}
