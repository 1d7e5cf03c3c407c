/*
 * Login screen of a game running on a cloud-game host: the host's signed-in player is logged in
 * without input. The user becomes the current user and the login step finishes; codes that later
 * steps handle (closed beta, phone bind, anti-addiction) go on the same way, and any other failure
 * ends the game's login with its code and message.
 */
package com.calvalio.yyx;

import android.text.TextUtils;

import com.base.router.facade.annotation.Autowired;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.yyx.mvp.LoginPresenter;
import com.calvalio.yyx.mvp.LoginView;

public class YyxLoginActivity extends BaseActivity<LoginPresenter> implements LoginView {
    @Autowired(name = "/auth/login")
    public RouteProcessService routeService;
    @Autowired(name = "/auth/user_info_service")
    public UserInfoService userInfoService;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_yyx_login");
    }

    @Override
    public void setPresenter() {
        mPresenter = new LoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        mPresenter.loginWithCloudGame();
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored on this page
    }

    @Override
    public void onLoginSuccess(UserInfoModel model) {
        logData("session_change", "yyx_login", "1", model, model.code, model.message);
        finishAll();
        userInfoService.setUserInfo(model);
        routeService.notifyFinish();
    }

    @Override
    public void onLoginFailed(UserInfoModel model) {
        logData("session_change", "yyx_login", "0", model, model.code, model.custom_message);
        if (TextUtils.equals("500001", model.code) || TextUtils.equals("500031", model.code)
                || (TextUtils.equals("500051", model.code) && !TextUtils.isEmpty(model.message))) {
            userInfoService.setUserInfo(model);
            routeService.notifyFinish();
            return;
        }
        finishAll();
        UserInfoUtils.callback2GameClose(model.code, model.custom_message);
    }
}
