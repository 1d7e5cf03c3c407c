/*
 * Third-party account login and binding, found under /gsc_apple_library/LoginThirdBindServiceImpl:
 * the third-party config, login that may need a phone bind, the bind itself and its SMS code.
 */
package com.calvalio.base.service;

import android.content.Context;

import com.calvalio.base.mvp.RequestCallback;

public interface ILoginThirdBindService {
    void init(Context context);

    void attachView(String serviceName, String pageName);

    void doThirdConfig(RequestCallback<String> callback);

    void doThirdLoginNeedBind(String idToken, String platform, RequestCallback<String> callback);

    void doBind(Context context, String mobile, String countryCode, String captchaKey, String otp, String openId, String platform, RequestCallback<String> callback);

    void getSMSCode(Context context, String otpType, String otpChannelNo, String countryCode, boolean agreeTerms, RequestCallback<String> callback);
}
