/*
 * Account-and-password login screen: takes a uid or phone and a password and logs in through
 * AccountLoginPresenter.performLogin, the password encrypted by the security service. A login
 * hands the user to the /auth/login step and closes the login screens; an error shows the
 * server's message and the screen stays open. It also leads to the forgot-password and the phone
 * registration screens.
 */
package com.calvalio.account_login;

import android.view.View;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.account_login.mvp.AccountLoginPresenter;
import com.calvalio.account_login.mvp.AccountLoginView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;

/**
 * None of the three service fields is annotated here; the generated
 * AccountLoginActivity$$Router$$Autowired fills them by router path.
 */
public class AccountLoginActivity extends BaseActivity<AccountLoginPresenter> implements AccountLoginView {
    public RouteProcessService routeService;
    public UserInfoService userInfoService;
    public ISecurityService securityService;

    /**
     * Both fields are found in initView and read when the login button is clicked.
     */
    public EditText accountInput, pwdInput;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_account_login");
    }

    @Override
    public void setPresenter() {
        mPresenter = new AccountLoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        // Registers this activity as the AccountLoginView that gets onLoginSuccess or
        // showLoginError.
        mPresenter.attachLoginView(this);
    }

    @Override
    public void initView() {
        accountInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_account"));
        pwdInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_account_pwd"));
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        // All five clickable views share clickListener and are told apart by id in onCustomClicks.
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_login")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_forgot")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_register")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close")).setOnClickListener(clickListener);
    }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_account_login")) {
            // The account is trimmed but the password is passed exactly as typed, so leading or
            // trailing spaces stay part of it.
            mPresenter.performLogin(accountInput.getText().toString().trim(), pwdInput.getText().toString(),
                    securityService, null, 0, this);
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_account_forgot")) {
            // The forgot-password and registration screens are opened by router path with this
            // activity as context.
            Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdActivity").navigation(this);
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_account_register")) {
            Router.getInstance().build("/gsc_phone_reg_library/PhoneRegActivity").navigation(this);
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            // Back only closes this screen, while close ends the game's login through
            // callback2GameClose.
            finish();
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            callback2GameClose();
        }
    }

    @Override
    public void onLoginSuccess(UserInfoModel model) {
        // The login is logged with result "1" and the server message. The screens close, then the
        // user is stored, and only then is the login step told it finished.
        logData("login", "account_login", "1", model, model.code, model.message);
        finishAll();
        userInfoService.setUserInfo(model);
        routeService.notifyFinish();
    }

    @Override
    public void showLoginError(UserInfoModel model) {
        // The error is logged with result "0". Its custom message is also the toast text, and the
        // screen stays open for another try.
        logData("login", "account_login", "0", model, model.code, model.custom_message);
        ToastUtils.showToast(model.custom_message);
    }
}
