/*
 * Sends the SMS code for the phone step of a third-party bind (otp/send).
 */
package com.calvalio.apple.mvp;

import com.calvalio.base.interfaces.CommonInterface;

public class AppleBindModel extends AppleRequestModel {

    @Override
    public String path() {
        return CommonInterface.OTP_SEND;
    }
}
