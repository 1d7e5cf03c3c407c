/*
 * Phone bind of the /auth/triple_no step ("/gsc_three_no_account_library/ThreeNoSelectActivity"):
 * the signed-in account in "model" has no phone, so the user gets a code sent to a phone and
 * binds it through PhoneBindPresenter. The bound user becomes the current user and the step
 * finishes; a refused code or bind shows the server's message and the screen stays open. Closing
 * the screen interrupts the step, so the game hears the login ended.
 */
package com.calvalio.three_no_account;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.three_no_account.model.SmsResModel;
import com.calvalio.three_no_account.mvp.PhoneBindPresenter;
import com.calvalio.three_no_account.mvp.PhoneBindView;

public class ThreeNoSelectActivity extends BaseActivity<PhoneBindPresenter> implements PhoneBindView {
    public UserInfoModel model;
    public String countryId;
    public String captchaKey;
    public EditText phoneInput, codeInput;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_three_no_bind");
    }

    @Override
    public void setPresenter() {
        mPresenter = new PhoneBindPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachBindView(this);
    }

    /** The line above the form: the server's message, or the screen's own. */
    public String tip() {
        return model != null && !TextUtils.isEmpty(model.message) ? model.message
                : getString(ResourceUtil.getStringId(mContext, "gsc_string_three_no_tip"));
    }

    @Override
    public void initView() {
        model = getIntent().getParcelableExtra("model");
        countryId = CountryManager.getInstance().getCountries().get(0).country_id;
        phoneInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_three_no_phone"));
        codeInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_three_no_code"));
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_three_no_tip"))).setText(tip());
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_three_no_area")))
                .setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_add")) + countryId);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_three_no_get_code")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_three_no_bind")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close")).setOnClickListener(clickListener);
    }

    @Override
    public void onCustomClicks(View view) {
        String phone = phoneInput.getText().toString().trim();
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_three_no_get_code")) {
            mPresenter.sendSms("bind", phone, countryId);
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_three_no_bind")) {
            mPresenter.bindPhone(model.access_key, model.uid, phone, countryId, captchaKey, codeInput.getText().toString().trim());
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        step().notifyInterrupt();
    }

    @Override
    public void onSendSmsSuccess(SmsResModel smsResModel) {
        captchaKey = smsResModel.captcha_key;
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
    }

    @Override
    public void onSendSmsFailed(SmsResModel smsResModel) {
        ToastUtils.showToast(smsResModel.custom_message);
    }

    /** The account now has a phone: the login goes on as that account. */
    @Override
    public void onBindSuccess(UserInfoModel user) {
        ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).setUserInfo(user);
        finish();
        step().notifyFinish();
    }

    @Override
    public void onBindFailed(UserInfoModel user) {
        ToastUtils.showToast(user.custom_message);
    }

    private static BaseRouteProcessService step() {
        return (BaseRouteProcessService) Router.getInstance().build("/auth/triple_no").navigation();
    }
}
