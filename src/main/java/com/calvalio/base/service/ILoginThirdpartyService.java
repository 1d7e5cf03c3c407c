/*
 * Login with a third-party app account (WeChat, DouYin, TapTap), found under
 * /thirdparty_login_library/ThirdpartyLoginServiceImpl.
 */
package com.calvalio.base.service;

import android.app.Activity;
import android.content.Context;

import com.calvalio.base.interfaces.InLoginCallback;

public interface ILoginThirdpartyService {
    void init(Context context);

    void loginByWechat(Activity activity, InLoginCallback callback);

    void loginByDouYin(Activity activity, InLoginCallback callback);

    void loginByTapTap(Activity activity, InLoginCallback callback);
}
