/*
 * Drives a login page that starts authorization through oauthService, switches to phone login,
 * returns to one-key login, or closes. The injector fills the service fields, and setPresenter
 * hands oauthService to the presenter, so injection has to run before setPresenter. A tap on the
 * auth view checks the terms box first, then calls goToBiliOAuth with loginCallback. That callback
 * passes the token to the presenter's loginWithToken. The presenter answers through onLoginSuccess
 * or onLoginFailure, which store the user info and notify routeService, open another page, or show
 * a toast.
 */
package com.calvalio.oauth_login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.facade.annotation.Autowired;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.ILoginService;
import com.calvalio.base.service.IOAuthService;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.LoginAgreementDialog;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.oauth_login.mvp.OAuthLoginPresenter;
import com.calvalio.oauth_login.mvp.OAuthLoginView;

import java.util.HashMap;

public class OAuthLoginActivity extends BaseActivity<OAuthLoginPresenter> implements OAuthLoginView {

    public TextView authTextView;
    public TextView otherLoginView;
    public ImageView closeView;
    public ImageView backView;

    public GSCheckTextView termsView;

    @Autowired(name = "/gsc_common_interface_library/CommonInterface")
    public ICommonService commonService;
    @Autowired(name = "/auth/login")
    public RouteProcessService routeService;
    @Autowired(name = "/auth/user_info_service")
    public UserInfoService userInfoService;

    @Autowired(name = "/gsc_one_key_login_library/one_key")
    public IOneKeyLoginService oneKeyLoginService;
    @Autowired(name = "/gsc_oauth_login_library/OAuthLoginServiceImpl")
    public IOAuthService oauthService;

    /**
     * Runs when the OAuth flow yields a token and reads mPresenter at that moment, so setPresenter
     * must already have run.
     */
    public InCallback loginCallback = new InCallback() {
        @Override
        public void onSuccess(String loginToken) {
            mPresenter.loginWithToken(loginToken);
        }
    };

    /**
     * True only when routeService is an ILoginService whose isOneKeyFirstStep is true and the
     * one-key service reports the enabled state for this context. Short-circuiting means
     * oneKeyLoginService is read only after the first check passes.
     */
    public final boolean isOneKeyLoginAvailable() {
        if (routeService instanceof ILoginService)
            return ((ILoginService) routeService).isOneKeyFirstStep() && oneKeyLoginService.isOneKeyLoginEnableState(this);
        return false;
    }

    /**
     * 是否使用一键登录
     */
    public final boolean shouldUseOneKeyLogin() {
        if (routeService instanceof ILoginService)
            return ((ILoginService) routeService).toOneKeyLogin();
        return false;
    }

    /**
     * One shared map sent with the start, page and login events, with source_from fixed at "0".
     */
    public final HashMap<String, String> trackParams = new TrackParams.Builder().put("source_from", "0").build();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class sets up first, and the start and page events are tracked after it.
        super.onCreate(savedInstanceState);

        EventTracker.track("oauth_login", "start", EventType.API, trackParams);
        EventTracker.track("oauth_login", "page", EventType.VIEW, trackParams);
    }

    @Override
    public int initLayout() {
        // The layout and the view ids are resolved by name at runtime through ResourceUtil, so
        // these resource names must exist in the packaged resources.
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_oauth_login");
    }

    @Override
    public void initView() {
        authTextView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_auth"));
        otherLoginView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_other"));
        closeView = findViewById(ResourceUtil.getId(mContext, "iv_gsc_oauth_close"));
        backView = findViewById(ResourceUtil.getId(mContext, "iv_gsc_oauth_back"));
        termsView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_phone_terms"));

        // 一键登录入口
        backView.setVisibility(isOneKeyLoginAvailable() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        // All four views share the inherited clickListener, and onCustomClicks tells the same four
        // ids apart.
        authTextView.setOnClickListener(clickListener);
        otherLoginView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        termsView.setOnCheckedListen(new GSCheckTextView.OnCheckedListen() {
            @Override
            public void checked(int type) {
                // Type 1 only tracks the agreement tick. Types 2 and 3 open the first and second
                // protocol URL and track type "1" or "2". Any other value is ignored.
                if (1 == type){
                    EventTracker.track("oauth_login", "agree_protocol", EventType.CLICK, null);
                }else if(2 == type){
                    termsView.openWebContainerFragment(SdkConfig.getInstance().getFirstProtocolUrl());
                    EventTracker.track("oauth_login", "protocol", EventType.CLICK, new TrackParams.Builder().put("type", "1").build());
                }else if(3 == type){
                    termsView.openWebContainerFragment(SdkConfig.getInstance().getSecondProtocolUrl());
                    EventTracker.track("oauth_login", "protocol", EventType.CLICK, new TrackParams.Builder().put("type", "2").build());
                }
            }
        });
    }

    @Override
    public void onCustomClicks(View v) {

        // Each branch looks up the id by name again on every click and compares it with the
        // clicked view's id.
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_auth")) {
            EventTracker.track("oauth_login", "login", EventType.CLICK, trackParams);
            // With the terms unchecked, the license dialog is shown and OAuth starts from the
            // dialog's close listener instead.
            if (!termsView.isChecked()) {
                LoginAgreementDialog.showLicenseDialog(termsView, "phone_login", false, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int confirm) {
                        oauthService.goToBiliOAuth(loginCallback);
                    }
                });
                // Returning here keeps OAuth from being started a second time right away.
                return;
            }
            oauthService.goToBiliOAuth(loginCallback);

        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_other")) {
            EventTracker.track("oauth_login", "other_method", EventType.CLICK, null);
            // Stays on the page only when one-key is unavailable yet routing asks for one-key. For
            // example, available=false and shouldUse=true returns, while available=true always
            // goes on to phone login.
            if (!isOneKeyLoginAvailable() && shouldUseOneKeyLogin()) {
                return;
            }
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gsc_oauth_close")) {
            EventTracker.track("oauth_login", "close", EventType.CLICK, null);
            callback2GameClose();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gsc_oauth_back")) {
            EventTracker.track("oauth_login", "back", EventType.CLICK, null);
            // 返回一键登录，一键登录失败返回游戏关闭
            IOneKeyLoginService oneKeyLoginService = (IOneKeyLoginService) Router.getInstance().build("/gsc_one_key_login_library/one_key").navigation();
            // Init runs first, then validShowOneKeyLogin. Only if both pass are the pages finished
            // and the one-key activity opened. Otherwise the game is told the login closed.
            if (oneKeyLoginService != null && oneKeyLoginService.initOneKeyLogin(this) && oneKeyLoginService.validShowOneKeyLogin(this)) {
                finishAll();
                oneKeyLoginService.toOneKeyActivity(this);
            } else {
                callback2GameClose();
            }
        }
    }

    /**
     * An empty override, so the system back key neither finishes the page nor reaches the base
     * class.
     */
    @Override
    public void onBackPressed() {
        // The back key is ignored on this page
    }

    @Override
    public void setPresenter() {
        // The presenter takes oauthService at this point, and bindView comes last, after the page
        // and service names are set.
        super.setPresenter();
        mPresenter = new OAuthLoginPresenter(oauthService);
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates, adding no result handling of its own.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the params as {type=route} and adds result only for session_change, then forwards to
     * the inherited overload with fixed library and source names and "3". For example,
     * ("session_change", false, "5", "1") gives {type=5, result=1}.
     */
    public final void trackData(String eventName, boolean isSuccess, String route, String result) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("type", route);
        if (TextUtils.equals(eventName, "session_change")) {
            param.put("result", result);
        }
        trackData("gsc_oauth_login_library", "bl_oauth_login", eventName, isSuccess, "3", param);
    }

    @Override
    public void onLoginSuccess(UserInfoModel data) {
        // Success and failure differ here only by result "1" versus "2", and data must be non-null
        // because code and message are read next.
        trackData("session_change", false, "5", "1");
        logData("session_change", "bl_oauth_login", "1", data, data.code, data.message);

        // Pages are finished before the user info is stored and routeService is told the flow is
        // done.
        finishAll();
        userInfoService.setUserInfo(data);
        routeService.notifyFinish();
    }

    @Override
    public void onLoginFailure(UserInfoModel data) {
        trackData("session_change", false, "5", "2");
        logData("session_change", "bl_oauth_login", "0", data, data.code, data.custom_message);

        // Codes are compared as strings. 500001 and 500031 store the user info and notify
        // routeService as on success, and 500051 does the same only when message is non-empty. Any
        // other code, including 500051 with an empty message, falls through to the toast.
        if (TextUtils.equals(String.valueOf(500001), data.code)) {
            userInfoService.setUserInfo(data);
            routeService.notifyFinish();
            return;
        }
        else if (TextUtils.equals(String.valueOf(500031), data.code)) {
            userInfoService.setUserInfo(data);
            routeService.notifyFinish();
            return;
        }
        else if (TextUtils.equals(String.valueOf(500051), data.code) && !TextUtils.isEmpty(data.message)) {
            userInfoService.setUserInfo(data);
            routeService.notifyFinish();
            return;
        }
        // 账号注销冷静期未过, 跳转倒计时注销账号
        else if (TextUtils.equals(String.valueOf(500101), data.code)) {
            // data is passed as the parcelable "model", and this page is not finished on this
            // path.
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", data).navigation();
            return;
        }
        // Reached for every code not handled above, showing custom_message rather than message.
        ToastUtils.showToast(data.custom_message);
    }
}
