/*
 * One-key login screen: shows the masked number of the device's SIM from the carrier's pre-login,
 * and on login asks the carrier for a quick token and auth code, which OneKeyLoginPresenter turns
 * into the user of that number. A login hands the user to the /auth/login step and closes the
 * login screens; when the carrier cannot tell the number, the phone login screen takes over.
 */
package com.calvalio.one_key;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.facade.annotation.Autowired;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.LoginAgreementDialog;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.one_key.mvp.OneKeyLoginPresenter;
import com.calvalio.one_key.mvp.OneKeyLoginView;
import com.calvalio.sdk.operatorlogin.OperatorManager;
import com.calvalio.sdk.operatorlogin.callback.IOperatorLoginListener;

/**
 * Extends BaseActivity directly; unlike the phone-code screens it has no inputs. Its two services
 * are filled by OneKeyLoginActivity$$Router$$Autowired, which uses the paths named in the
 * annotations.
 */
public class OneKeyLoginActivity extends BaseActivity<OneKeyLoginPresenter> implements OneKeyLoginView {

    @Autowired(name = "/auth/login")
    public RouteProcessService routeService;
    @Autowired(name = "/auth/user_info_service")
    public UserInfoService userInfoService;

    public TextView phoneText;
    public TextView loginText;
    public TextView otherText;
    public ImageView closeImage;
    public GSCheckTextView termsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The carrier pre-login starts as soon as the screen is created. Its success callback sets
        // phoneText, which initView assigns.
        OperatorManager.getInstance().preLogin(this, new IOperatorLoginListener() {
            @Override
            public void onSuccess(Bundle result) {
                // Shows the masked number the carrier returned; the user never types a number
                // here.
                phoneText.setText(result.getString(KEY_SECURITY_PHONE));
            }

            @Override
            public void onFailed(int code, String message) {
                // If pre-login fails, this screen is replaced by the phone login screen.
                toPhoneLogin();
            }
        });
    }

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_one_key_login");
    }

    @Override
    public void initView() {
        phoneText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_one_key_phone"));
        loginText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_one_key_login"));
        otherText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_one_key_other"));
        closeImage = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        // The terms checkbox is read only when login is tapped; it gets no click listener from
        // initEvent.
        termsView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_terms"));
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        // All three controls share clickListener, which ends in onCustomClicks.
        loginText.setOnClickListener(clickListener);
        otherText.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
    }

    @Override
    public void setPresenter() {
        // The presenter gets the page and service names, then bindView connects it to this
        // OneKeyLoginView.
        mPresenter = new OneKeyLoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_one_key_login")) {
            // With the terms unchecked, the license dialog is shown instead, and login is started
            // from the dialog's close listener. The return stops the direct call below.
            if (!termsView.isChecked()) {
                LoginAgreementDialog.showLicenseDialog(termsView, "one_key_login", false, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int confirm) {
                        login();
                    }
                });
                return;
            }
            login();
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_one_key_other")) {
            // Unlike toPhoneLogin, this keeps the one-key screen open under the phone login
            // screen.
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            callback2GameClose();
        }
    }

    /**
     * With back ignored, the screen is left only through the close button, the other-account link,
     * a login, or a carrier failure.
     */
    @Override
    public void onBackPressed() {
        // The back key is ignored on this page
    }

    /**
     * Asks the carrier for a token. A failure shows its message and falls back to the phone login
     * screen.
     */
    private void login() {
        OperatorManager.getInstance().login(this, new IOperatorLoginListener() {
            @Override
            public void onSuccess(Bundle result) {
                // The operator type's enum name is lowercased, so a constant named ABC is sent as
                // "abc". It is sent together with the quick token and the auth code from the
                // result.
                mPresenter.login(OperatorManager.getInstance().currentOperatorType().name().toLowerCase(),
                        result.getString(KEY_QUICK_TOKEN), result.getString(KEY_AUTH_CODE));
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showToast(message);
                toPhoneLogin();
            }
        });
    }

    /**
     * This screen finishes before the phone login screen is started, so it is not left behind in
     * the back stack.
     */
    private void toPhoneLogin() {
        finish();
        Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
    }

    @Override
    public void onLoginSuccess(UserInfoModel model) {
        // Logged as "1" with message; then the login screens close, the user is stored, and the
        // /auth/login step is told it has finished.
        logData("login", "one_key_login", "1", model, model.code, model.message);
        finishAll();
        userInfoService.setUserInfo(model);
        routeService.notifyFinish();
    }

    @Override
    public void onLoginFailure(UserInfoModel model) {
        logData("login", "one_key_login", "0", model, model.code, model.custom_message);
        // The base class decides, from the reply, whether the refusal goes on to another step or
        // is shown as the server's message.
        onLoginRefused(model, userInfoService, routeService);
    }
}
