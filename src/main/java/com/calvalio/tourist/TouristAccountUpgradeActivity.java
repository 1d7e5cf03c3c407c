/*
 * Tourist upgrade screen of the /auth/tourist_upgrade step: the tourist binds a phone (code sent to
 * it, then the bind through TouristLoginPresenter) and goes on as that phone's account, or skips
 * and goes on as the tourist. Either way the step finishes; a refused code or bind shows the
 * server's message and the screen stays open.
 */
package com.calvalio.tourist;

import android.view.View;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.PhoneCodeActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.tourist.model.SmsResModel;
import com.calvalio.tourist.mvp.TouristLoginPresenter;
import com.calvalio.tourist.mvp.TouristView;

public class TouristAccountUpgradeActivity extends PhoneCodeActivity<TouristLoginPresenter> implements TouristView {
    public UserInfoModel model;
    public RouteProcessService routeService;
    public UserInfoService userInfoService;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_tourist_upgrade");
    }

    @Override
    public void setPresenter() {
        mPresenter = new TouristLoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    @Override
    public void initView() {
        initPhoneCodeViews("et_gsc_tourist_phone", "et_gsc_tourist_code", "tv_gsc_tourist_area");
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_tourist_get_code")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_tourist_bind")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_tourist_skip")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close")).setOnClickListener(clickListener);
    }

    @Override
    public void onCustomClicks(View view) {
        String phone = phoneInput.getText().toString().trim();
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_tourist_get_code")) {
            mPresenter.sendSmsCode("bind", phone, countryId, termsCheck.isChecked());
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_tourist_bind")) {
            mPresenter.bindAccount(model.access_key, phone, countryId, captchaKey, codeInput.getText().toString().trim(), model, 0);
        } else {
            goOn(model);
        }
    }

    @Override
    public void onBackPressed() {
        goOn(model);
    }

    @Override
    public void onSmsSuccess(SmsResModel smsResModel) {
        onCodeSent(smsResModel.captcha_key);
    }

    @Override
    public void onSmsError(SmsResModel smsResModel) {
        ToastUtils.showToast(smsResModel.custom_message);
    }

    /** The tourist account now has a phone: it goes on as a phone account. */
    @Override
    public void onBindSuccess(UserInfoModel user) {
        user.login_type = "2";
        goOn(user);
    }

    @Override
    public void onBindError(UserInfoModel user) {
        ToastUtils.showToast(user.custom_message);
    }

    public final void goOn(UserInfoModel user) {
        userInfoService.setUserInfo(user);
        finish();
        routeService.notifyFinish();
    }
}
