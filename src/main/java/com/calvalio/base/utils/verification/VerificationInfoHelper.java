/*
 * Tells the game the real-name verification state of the logged-in user: a Bundle with "uid" and
 * "realname_verified" (UserInfoModel's STATUS_REAL_NAME_* codes), or failure 3002 when nobody is
 * logged in.
 */
package com.calvalio.base.utils.verification;

import android.os.Bundle;

import com.base.router.launcher.Router;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;

public class VerificationInfoHelper {
    private static final VerificationInfoHelper instance = new VerificationInfoHelper();

    public static VerificationInfoHelper getInstance() {
        return instance;
    }

    public void getUserVerificationInfo(CallbackListener callback) {
        UserInfoService service = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        UserInfoModel user = service != null ? service.getUserInfo() : null;
        if (user == null) {
            callback.onFailed(new BSGameSdkError(3002, "未登录或者登录已过期"));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("uid", user.uid);
        bundle.putString("realname_verified", user.realname_verified);
        callback.onSuccess(bundle);
    }
}
