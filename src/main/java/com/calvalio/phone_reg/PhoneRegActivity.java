/*
 * Phone registration screen: a code is sent to the phone (terms agreed), and the registration
 * logs in with it through SmsRegPresenter. A registration hands the user to the /auth/login step
 * and closes the login screens; a refusal shows the server's message.
 */
package com.calvalio.phone_reg;

import android.view.View;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.PhoneCodeActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.phone_reg.model.SmsResModel;
import com.calvalio.phone_reg.mvp.RegisterView;
import com.calvalio.phone_reg.mvp.SmsRegPresenter;

/**
 * Registration screen driven by a phone code. It wires three buttons and passes the typed phone,
 * country and code to an SmsRegPresenter. The presenter's answers come back through the
 * RegisterView methods. A sent code hands its captcha key to the base screen, and a refusal shows
 * the server's custom message as a toast. A successful registration is logged, finishAll is
 * called, the user info is stored and the route service is notified, in that order.
 */
public class PhoneRegActivity extends PhoneCodeActivity<SmsRegPresenter> implements RegisterView {
    public RouteProcessService routeService;
    public UserInfoService userInfoService;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_phone_reg");
    }

    @Override
    public void setPresenter() {
        // The presenter gets this screen's page and service names and this screen as its
        // RegisterView, so its SMS and registration results come back to the on... methods below.
        mPresenter = new SmsRegPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachRegView(this);
    }

    @Override
    public void initView() {
        initPhoneCodeViews("et_gsc_reg_phone", "et_gsc_reg_code", "tv_gsc_reg_area");
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        // All three buttons share the base screen's clickListener; onCustomClicks tells them apart
        // by the same resource names.
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_reg_get_code")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_reg_submit")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back")).setOnClickListener(clickListener);
    }

    @Override
    public void onCustomClicks(View view) {
        // The phone number is trimmed once, and both the code request and the submit use it.
        String phone = phoneInput.getText().toString().trim();
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_reg_get_code")) {
            // Sends the "reg" scene, the chosen country and whether the terms box is checked.
            mPresenter.requestRegisterSms("reg", phone, countryId, termsCheck.isChecked());
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_reg_submit")) {
            // Submits the trimmed code together with the captcha key held by the base screen.
            mPresenter.loginWithSms(phone, countryId, captchaKey, codeInput.getText().toString().trim());
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            finish();
        }
    }

    @Override
    public void onSendSmsSuccess(SmsResModel model) {
        // Hands the server's captcha key to the base screen's code-sent handling.
        onCodeSent(model.captcha_key);
    }

    @Override
    public void onSendSmsFailure(SmsResModel model) {
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onRegisterSuccess(UserInfoModel model) {
        // Records the phone registration under "login" with the model's own code and message.
        logData("login", "phone_reg", "1", model, model.code, model.message);
        finishAll();
        userInfoService.setUserInfo(model);
        routeService.notifyFinish();
    }

    @Override
    public void onRegisterFailure(UserInfoModel model) {
        ToastUtils.showToast(model.custom_message);
    }
}
