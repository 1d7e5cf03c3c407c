/*
 * The third-party bind and unbind screens as their presenter sees them: the SMS code sent for a
 * bind or an unbind, and the result of the bind or unbind.
 */
package com.calvalio.thirdparty_login.mvp;

import com.calvalio.base.model.SmsResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;

public interface ThirdLoginBindView extends BaseView {
    void onBindSmsSuccess(SmsResModel resModel);

    void onBindSmsFailure(SmsResModel resModel);

    void onBindSuccessData(UserInfoModel model);

    void onBindFailureData(UserInfoModel model);

    void onUnbindSmsSuccess(ThirdSmsCodeResModel resModel);

    void onUnbindSmsFailure(ThirdSmsCodeResModel resModel);
}
