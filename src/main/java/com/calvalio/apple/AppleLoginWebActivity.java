/*
 * Apple login page: loads the third-party config, opens the Apple sign-in page in a WebView and,
 * when the page sends the browser to the configured redirect address, signs in with the id_token
 * it carries. The user goes to the login route; the triple-no, closed-beta and ban codes too, so
 * the next route step handles them.
 */
package com.calvalio.apple;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.apple.mvp.AppleLoginPresenter;
import com.calvalio.apple.mvp.AppleLoginView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;

public class AppleLoginWebActivity extends BaseActivity<AppleLoginPresenter> implements AppleLoginView {
    public WebView webView;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_login_web");
    }

    @Override
    public void initView() {
        webView = findViewById(ResourceUtil.getId(mContext, "wv_gsc_apple_login"));
        // JavaScript is enabled before any page is loaded into this view.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initEvent() {
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close")).setOnClickListener(clickListener);
        // Nothing is loaded into the WebView until the config request answers onConfigSuccess.
        mPresenter.requestThirdConfig();
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            // Back closes only this screen. Close ends the whole login through callback2GameClose,
            // which finishes every screen and sends the game 6001.
            finish();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            callback2GameClose();
        }
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        // The presenter is built after super, with the pageName and serviceName that
        // BaseActivity.onCreate set before calling setPresenter.
        mPresenter = new AppleLoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    @Override
    public void onConfigSuccess(final AppleConfigResModel model) {
        // The client is installed only once the config is known, because it needs the redirect
        // prefix from the reply.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any other address returns false, so the WebView loads it itself.
                if (!url.startsWith(model.data.apple_redirect_uri)) {
                    return false;
                }
                // Example: with redirect "…/cb", a url "…/cb?id_token=abc" calls
                // requestThirdLogin("abc"). Without a token, the page's error parameter is shown
                // as a toast.
                String idToken = Uri.parse(url).getQueryParameter("id_token");
                if (TextUtils.isEmpty(idToken)) {
                    ToastUtils.showToast(Uri.parse(url).getQueryParameter("error"));
                } else {
                    mPresenter.requestThirdLogin(idToken);
                }
                // Returning true keeps the WebView from loading the redirect address itself.
                return true;
            }
        });
        webView.loadUrl(model.data.apple_auth_url);
    }

    @Override
    public void onConfigFailure(AppleConfigResModel model) {
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onLoginSuccess(UserInfoModel model) {
        // Every SDK screen closes before the user is handed to the route.
        finishAll();
        toLoginRoute(model);
    }

    @Override
    public void onLoginFailure(UserInfoModel model) {
        // These are the same three codes that BaseActivity.onLoginRefused passes on: 500001,
        // 500031, and 500051 when it has a message. They go to the route for the next step to
        // handle. Any other code, 500101 included, only shows a toast here.
        if (TextUtils.equals("500001", model.code) || TextUtils.equals("500031", model.code)
                || (TextUtils.equals("500051", model.code) && !TextUtils.isEmpty(model.message))) {
            toLoginRoute(model);
            return;
        }
        ToastUtils.showToast(model.custom_message);
    }

    /**
     * Sets the user on the user-info service first, then tells the "/auth/login" step to finish.
     */
    private void toLoginRoute(UserInfoModel model) {
        ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).setUserInfo(model);
        ((RouteProcessService) Router.getInstance().build("/auth/login").navigation()).notifyFinish();
    }
}
