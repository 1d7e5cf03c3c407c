/*
 * Binds a phone, proven by its SMS code, to a third-party sign-in and signs in (third/login/mobile/bind).
 */
package com.calvalio.apple.mvp;

import com.calvalio.base.interfaces.CommonInterface;

public class SmsCodeModel extends AppleRequestModel {

    @Override
    public String path() {
        return CommonInterface.MOBILE_BIND;
    }
}
