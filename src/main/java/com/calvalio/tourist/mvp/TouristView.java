/*
 * Screen of the tourist upgrade: the result of sending the code to the phone and of binding the
 * phone to the tourist account.
 */
package com.calvalio.tourist.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.tourist.model.SmsResModel;

public interface TouristView extends BaseView {
    void onSmsSuccess(SmsResModel model);

    void onSmsError(SmsResModel model);

    void onBindSuccess(UserInfoModel model);

    void onBindError(UserInfoModel model);
}
