/*
 * The real-name page of a login ("/gsc_realname_auth_web_library/RealNameWebActivity"): loads the
 * SDK's real-name page on the login host for the user in "model", and hears the page's answer
 * through WebResultBridge (JavaScript object "RealNameBridge"). A JSON answer with status "1"
 * means verified: the user is marked real-named and the real-name step of the login finishes;
 * any other answer, or leaving the page, interrupts the step. Opened from a payment
 * (key_from "key_from_pay") the page only closes.
 */
package com.calvalio.realname_web;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.JSResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.gs.general.base.widget.CustomWebView;

public class RealNameWebActivity extends Activity implements WebResultBridge.ResultCallback {
    public static final String PAGE_PATH = "/h5/realname";

    public CustomWebView webView;
    public UserInfoModel model;
    public boolean fromLogin;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = getIntent().getParcelableExtra("model");
        fromLogin = "key_from_login".equals(getIntent().getStringExtra("key_from"));
        webView = new CustomWebView(this);
        webView.addJavascriptInterface(new WebResultBridge(this), "RealNameBridge");
        setContentView(webView);
        Uri.Builder url = Uri.parse(GSCBaseConfig.getInstance().getLoginHosts().get(0) + PAGE_PATH).buildUpon();
        if (model != null) {
            url.appendQueryParameter("uid", model.uid).appendQueryParameter("access_key", model.access_key);
        }
        webView.loadUrl(url.build().toString());
    }

    @Override
    public void onResult(final String resultJson) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSResModel result = null;
                try {
                    result = new Gson().fromJson(resultJson, JSResModel.class);
                } catch (RuntimeException e) {
                }
                boolean verified = result != null && TextUtils.equals("1", result.status);
                if (verified && model != null) {
                    model.realname_verified = UserInfoModel.STATUS_REAL_NAME_VERIFIED;
                    UserDatabase.getInstance().markRealName(model.uid);
                }
                end(verified);
            }
        });
    }

    @Override
    public void onBackPressed() {
        end(false);
    }

    private void end(boolean verified) {
        if (answered) {
            return;
        }
        answered = true;
        finish();
        if (!fromLogin) {
            return;
        }
        String path = model != null && UserInfoUtils.isTourist(model.login_type)
                ? "/auth/tourist_upgrade_realname" : "/auth/realname";
        BaseRouteProcessService step = (BaseRouteProcessService) Router.getInstance().build(path).navigation();
        if (verified) {
            step.notifyFinish();
        } else {
            step.notifyInterrupt();
        }
    }
}
