/*
 * The password-change screens: the code sent to the bound phone, and the change itself.
 */
package com.calvalio.pwd_modify.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.pwd_modify.mvp.model.SmsResModel;

public interface ModifyPwdView extends BaseView {
    void onSmsCodeSent(SmsResModel model);

    void onSmsError(SmsResModel model);

    void onModifyPwdSuccess(ModifyPwdResModel resModel);

    void onModifyPwdError(ModifyPwdResModel resModel);
}
