/*
 * Signs in with another app's token (third/login); the reply may ask for a phone bind.
 */
package com.calvalio.apple.mvp;

import com.calvalio.base.interfaces.CommonInterface;

public class AppleLoginModel extends AppleRequestModel {

    @Override
    public String path() {
        return CommonInterface.THIRD_LOGIN;
    }
}
