/*
 * The SMS verification screen as its presenter sees it: the code was sent (with its captcha key),
 * the code was accepted, or a request failed with the reply's code and text.
 */
package com.calvalio.sms_verification.mvp;

import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.sms_verification.model.CheckSMSBean;
import com.calvalio.sms_verification.model.SendSMSBean;

public interface SmsVerifyView extends BaseView {
    void onSendCodeSuccess(SendSMSBean.Data data);

    void onVerifySuccess(CheckSMSBean.Data data);

    void onRequestFailed(BaseResModel bean);
}
