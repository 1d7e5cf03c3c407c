/*
 * Second step of the phone login: shows the number the code was sent to, takes the SMS code and
 * logs in with it through PhoneLoginPresenter.loginBySms. A login hands the user to the /auth/login
 * step and closes the login screens; a refused code shows the server's message and the screen
 * stays open for another try.
 */
package com.calvalio.phone_login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSTextView;
import com.calvalio.phone_login.mvp.PhoneLoginPresenter;
import com.calvalio.phone_login.mvp.PhoneLoginView;

/**
 * The three extras and two services are filled from outside by the generated injector. mobile,
 * countryCode and captchaKey must be set before initView, which shows the number, and before the
 * submit tap, which sends them.
 */
public class SmsCodeActivity extends BaseActivity<PhoneLoginPresenter> implements PhoneLoginView {
    public String mobile;
    public String countryCode;
    /**
     * The key from the code-send reply on the previous screen; loginBySms sends it back with the
     * typed code.
     */
    public String captchaKey;

    public RouteProcessService routeService;
    public UserInfoService userInfoService;

    public EditText codeInput;
    public GSTextView submitText;
    public ImageView backImage, closeImage;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_sms_code");
    }

    @Override
    public void initView() {
        TextView phoneText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_phone"));
        codeInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_sms_code"));
        submitText = (GSTextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_submit"));
        backImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeImage = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        // The text is the gsc_string_add resource, then the country code, a space and the number;
        // for example "86" and "12345" give that string followed by "86 12345".
        phoneText.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_add")) + countryCode + " " + mobile);
        submitText.attachToEditNotEmpty(codeInput);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        submitText.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
    }

    @Override
    public void setPresenter() {
        // Shares PhoneLoginPresenter with the other phone screens; this screen overrides only the
        // login callbacks of PhoneLoginView.
        mPresenter = new PhoneLoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_sms_submit")) {
            // The typed code is sent untrimmed, together with the number, country code and key
            // received from the intent.
            mPresenter.loginBySms(mobile, countryCode, captchaKey, codeInput.getText().toString());
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            // Back closes only this screen and returns to the previous one, while close goes
            // through callback2GameClose.
            finish();
        } else if (view.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            callback2GameClose();
        }
    }

    @Override
    public void onLoginSuccess(UserInfoModel model) {
        logData("login", "phone_login", "1", model, model.code, model.message);
        // All login screens are closed first; then the user is stored before the /auth/login
        // step's notifyFinish.
        finishAll();
        userInfoService.setUserInfo(model);
        routeService.notifyFinish();
    }

    @Override
    public void onLoginFailed(UserInfoModel model) {
        logData("login", "phone_login", "0", model, model.code, model.custom_message);
        // The screen is not finished here, so after a refusal that the base class only shows, the
        // user can type another code.
        onLoginRefused(model, userInfoService, routeService);
    }
}
