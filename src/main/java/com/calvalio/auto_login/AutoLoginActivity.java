/*
 * The auto-login screen at "/gsc_auto_login_library/AutoLoginActivity": logs the stored user of
 * the "model" extra (else the current user, when it has an access key) in again by renewing its
 * access key (ICommonService.doAutoLogin). On success the renewed user is stored, becomes the
 * current user and the "/auth/login" step finishes. When the stored sign-in is gone (-101) the
 * record is deleted and the login-again screen opens (outside the QR-code flow); when the server
 * cannot be reached the cached user is used if cache login is on; otherwise, or when the user
 * taps "switch account", the login screen opens instead (the QR-code one when "qrcode" is set)
 * and finishes the step.
 */
package com.calvalio.auto_login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;

public class AutoLoginActivity extends Activity {
    public UserInfoModel model;
    public boolean qrcode;
    /** Set once the screen has handed over (login done or another login screen opened). */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gsc_activity_auto_login"));
        model = getIntent().getParcelableExtra("model");
        qrcode = getIntent().getBooleanExtra("qrcode", false);
        if (model == null) {
            // No stored record handed in (e.g. "auto" after an activation): the current user, if it has a key.
            UserInfoModel current = ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).getUserInfo();
            model = current != null && !TextUtils.isEmpty(current.access_key) ? current : null;
        }
        if (model == null) {
            toLoginScreen(null);
            return;
        }
        TextView nameText = (TextView) findViewById(ResourceUtil.getId(this, "tv_gsc_auto_login_name"));
        nameText.setText(getString(ResourceUtil.getStringId(this, "gsc_string_auto_login_loading"),
                model.uname == null ? "" : model.uname));
        findViewById(ResourceUtil.getId(this, "tv_gsc_auto_login_switch")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLoginScreen(null);
            }
        });

        ICommonService commonService = (ICommonService) Router.getInstance()
                .build("/gsc_common_interface_library/CommonInterface").navigation();
        commonService.doAutoLogin(model, this, new InAutoLoginCallback() {
            @Override
            public void onSuccess(UserInfoModel renewed) {
                UserInfoUtils.logData("login", "auto_login", "1", renewed, renewed.code, renewed.message);
                UserDatabase.getInstance().saveUser(renewed.uid, renewed.login_type, renewed);
                loginDone(renewed);
            }

            @Override
            public void onFailed(UserInfoModel failed, boolean isNetworkError) {
                UserInfoUtils.logData("login", "auto_login", "0", model, failed.code, failed.message);
                if (TextUtils.equals(String.valueOf(-101), failed.code)) {
                    UserDatabase.getInstance().deleteUser(model.uid);
                    UserDatabase.getInstance().deleteUserCache(model.uid);
                }
                if (done) {
                    return;
                }
                if ((isNetworkError || TextUtils.equals(String.valueOf(60005), failed.code)
                        || TextUtils.equals(String.valueOf(60006), failed.code)
                        || TextUtils.equals(String.valueOf(-11), failed.code))
                        && SdkConfig.getInstance().isCacheLoginEnabled()) {
                    UserInfoModel cache = UserInfoUtils.getCacheUserInfo(AutoLoginActivity.this, model.uid);
                    if (cache != null) {
                        cache.isCacheLogin = "true";
                        loginDone(cache);
                        return;
                    }
                }
                ToastUtils.showToast(failed.custom_message);
                toLoginScreen(!qrcode && TextUtils.equals(String.valueOf(-101), failed.code)
                        ? "/gsc_login_failure_library/AgainLoginActivity" : null);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** The user is logged in: current user, end of the "/auth/login" step. */
    private void loginDone(UserInfoModel user) {
        if (done) {
            return;
        }
        done = true;
        user.isAutoLogin = "true";
        UserInfoService userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        userInfoService.setUserInfo(user);
        RouteProcessService routeService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        routeService.notifyFinish();
        finish();
    }

    /**
     * Hands the "/auth/login" step to the login screen at path (null: the QR-code or phone one),
     * which finishes it when the user logs in.
     */
    private void toLoginScreen(String path) {
        if (done) {
            return;
        }
        done = true;
        Router.getInstance().build(path != null ? path : qrcode ? "/gsc_login_qrcode_library/LoginQRCodeActivity"
                : "/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
        finish();
    }
}
