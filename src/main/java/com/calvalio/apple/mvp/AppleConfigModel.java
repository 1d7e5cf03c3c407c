/*
 * Requests the third-party login config (third.config).
 */
package com.calvalio.apple.mvp;

import com.calvalio.base.interfaces.CommonInterface;

public class AppleConfigModel extends AppleRequestModel {

    @Override
    public String path() {
        return CommonInterface.THIRD_CONFIG;
    }
}
