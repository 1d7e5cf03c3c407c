/*
 * Forgot-password screen: a code is sent to the account's phone, then either the code is checked
 * and the new password set through ForgotPwdPresenter (the screen closes, back to the account
 * login), or the user logs in with the code at once. A login hands the user to the /auth/login
 * step and closes the login screens; every refusal shows the server's message.
 */
package com.calvalio.pwd_forgot;

import android.view.View;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.PhoneCodeActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.model.SmsResModel;
import com.calvalio.pwd_forgot.mvp.ForgotPwdPresenter;
import com.calvalio.pwd_forgot.mvp.ForgotPwdView;

/**
 * The three public service fields are filled by ForgotPwdActivity$$Router$$Autowired from their
 * router paths, so they are null until that injector has run on this instance.
 */
public class ForgotPwdActivity extends PhoneCodeActivity<ForgotPwdPresenter> implements ForgotPwdView {
    public RouteProcessService routeService;
    public UserInfoService userInfoService;
    public ISecurityService securityService;

    public EditText pwdInput;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_forgot_pwd");
    }

    @Override
    public void setPresenter() {
        // The presenter gets the page and service names before the view is bound; every request
        // and callback below goes through this one presenter.
        mPresenter = new ForgotPwdPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    @Override
    public void initView() {
        // Registers the phone, code and area views with the PhoneCodeActivity base by their
        // resource names; phoneInput, codeInput, countryId and captchaKey used below belong to
        // that base class.
        initPhoneCodeViews("et_gsc_forgot_phone", "et_gsc_forgot_code", "tv_gsc_forgot_area");
        pwdInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_forgot_pwd"));
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_forgot_get_code")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_forgot_submit")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_forgot_code_login")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back")).setOnClickListener(clickListener);
    }

    @Override
    public void onCustomClicks(View view) {
        // Phone and code are read and trimmed on every click, before the view is matched, so the
        // back button reads them too but does not use them.
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_forgot_get_code")) {
            // "reset_pwd" is the scene of the requested code; countryId is whatever area the base
            // class holds at the time of the click.
            mPresenter.sendSmsOtp("reset_pwd", phone, countryId);
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_forgot_submit")) {
            // Submit only checks the code; the new password is sent later, in onCheckSmsSuccess,
            // once the check has returned its ticket.
            mPresenter.checkSmsCode(phone, "tel", captchaKey, code);
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_forgot_code_login")) {
            // Logging in with the code leaves the password field unread.
            mPresenter.loginByPhoneOtp(phone, countryId, captchaKey, code);
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            finish();
        }
    }

    @Override
    public void onSendSmsSuccess(SmsResModel model) {
        // Hands the reply's captcha_key to the base class; the later check and login send
        // captchaKey with the code.
        onCodeSent(model.captcha_key);
    }

    @Override
    public void onSendSmsFailure(SmsResModel model) {
        ToastUtils.showToast(model.custom_message);
    }

    /** The code is good: the new password is set with the ticket the check gave. */
    @Override
    public void onCheckSmsSuccess(CheckSmsModel model) {
        // The password is not trimmed, unlike the code, and it is passed twice as the new password
        // and its repeat, so the two always match on this screen.
        String pwd = pwdInput.getText().toString();
        mPresenter.resetPassword(model.verify_tkt, "tel", captchaKey, pwd, pwd,
                codeInput.getText().toString().trim(), securityService, this);
    }

    @Override
    public void onCheckSmsFailure(CheckSmsModel model) {
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onModifyPwdSuccess(ModifyPwdResModel model) {
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_forgot_done")));
        // Closing this screen brings back the account login under it.
        finish();
    }

    @Override
    public void onModifyPwdFailure(ModifyPwdResModel model) {
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onLoginSuccess(UserInfoModel model) {
        // The login is logged with the source "forgot_pwd" and the reply's code and message.
        logData("login", "forgot_pwd", "1", model, model.code, model.message);
        // The login screens are closed first; then the user is stored, and only after that is the
        // /auth/login step told to finish.
        finishAll();
        userInfoService.setUserInfo(model);
        routeService.notifyFinish();
    }

    @Override
    public void onLoginFailure(UserInfoModel model) {
        ToastUtils.showToast(model.custom_message);
    }
}
