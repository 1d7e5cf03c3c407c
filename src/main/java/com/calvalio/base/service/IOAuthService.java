/*
 * OAuth login through the installed companion app, found under
 * /gsc_oauth_login_library/OAuthLoginServiceImpl: asks the app for a token and exchanges it for a
 * logged-in user.
 */
package com.calvalio.base.service;

import android.content.Context;

import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.interfaces.InLoginCallback;

public interface IOAuthService {
    void init(Context context);

    void goToBiliOAuth(InCallback callback);

    void getTokenExchange(String accessKey, String keyType, String sourceFrom, InLoginCallback callback);

    void setModelConfig(String serviceName, String pageName);
}
