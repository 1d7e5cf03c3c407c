/*
 * "Log in again" screen of the /auth/login step (login_type "again"): phone number, code sent to
 * it and the terms on one page, through login_failure's PhoneLoginPresenter. A login hands the
 * user to the step and closes the login screens; closed beta, triple-no and anti-addiction replies
 * go on to the steps that handle them; any other refusal shows the server's message.
 */
package com.calvalio.login_failure;

import android.view.View;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.PhoneCodeActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.login_failure.model.SmsResModel;
import com.calvalio.login_failure.mvp.PhoneLoginPresenter;
import com.calvalio.login_failure.mvp.PhoneLoginView;

/**
 * Phone-code login screen built on PhoneCodeActivity. The phone and code inputs, the area picker,
 * countryId, captchaKey and termsCheck used below are not declared here, so they come from that
 * base. The two service fields are set from outside by the generated
 * AgainLoginActivity$$Router$$Autowired class.
 */
public class AgainLoginActivity extends PhoneCodeActivity<PhoneLoginPresenter> implements PhoneLoginView {
    /**
     * The /auth/login step, set by the injector. It is told notifyFinish after a login, and it is
     * passed to onLoginRefused after a refusal; it stays null until inject has run.
     */
    public RouteProcessService routeService;
    /**
     * The current-user service, set by the injector; a successful login stores its UserInfoModel
     * here.
     */
    public UserInfoService userInfoService;

    @Override
    public int initLayout() {
        // The layout is looked up by its resource name when the screen runs, so renaming the
        // layout file breaks this lookup rather than the build.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_again_login");
    }

    @Override
    public void setPresenter() {
        // The presenter is given this screen's pageName and serviceName before attachView, so both
        // are already set when it starts reporting to this PhoneLoginView.
        mPresenter = new PhoneLoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
    }

    @Override
    public void initView() {
        // These resource names let the base class find the phone field, the code field and the
        // area label that phoneInput, codeInput and countryId later depend on.
        initPhoneCodeViews("et_gsc_again_phone", "et_gsc_again_code", "tv_gsc_again_area");
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        // All three views share clickListener, which routes each tap to onCustomClicks below.
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_again_get_code")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_again_login")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close")).setOnClickListener(clickListener);
    }

    @Override
    public void onCustomClicks(View view) {
        // The phone number is trimmed once and used by both the send-code branch and the login
        // branch.
        String phone = phoneInput.getText().toString().trim();
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_again_get_code")) {
            // The "login" scene and the state of the terms checkbox go along with the request, so
            // the presenter can refuse to send while the terms are unchecked.
            mPresenter.sendSmsCode("login", phone, countryId, termsCheck.isChecked());
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_again_login")) {
            mPresenter.phoneLogin(phone, countryId, captchaKey, codeInput.getText().toString().trim());
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            callback2GameClose();
        }
    }

    @Override
    public void onSendSmsSuccess(SmsResModel model) {
        // The captcha_key from the reply goes to the base class, and the login request later sends
        // it back with the typed code.
        onCodeSent(model.captcha_key);
    }

    @Override
    public void onSendSmsFailed(SmsResModel model) {
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onLoginSuccess(UserInfoModel model) {
        // Logged as result "1" with the server's message; the failure path logs "0" with
        // custom_message instead.
        logData("login", "phone_login", "1", model, model.code, model.message);
        // All login screens are closed first; then the user is stored before the /auth/login step
        // is told it has finished.
        finishAll();
        userInfoService.setUserInfo(model);
        routeService.notifyFinish();
    }

    @Override
    public void onLoginFailed(UserInfoModel model) {
        logData("login", "phone_login", "0", model, model.code, model.custom_message);
        // The base class routes the refusal: to the closed-beta, triple-no or anti-addiction
        // steps, or to a toast of the server's message.
        onLoginRefused(model, userInfoService, routeService);
    }
}
