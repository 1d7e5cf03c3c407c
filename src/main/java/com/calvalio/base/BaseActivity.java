/*
 * Base of the SDK's screens. onCreate injects the router's extras and services, keeps the screen
 * in ActivityManager, builds the presenter, sets the layout the subclass names and then runs its
 * initView, initTitle and initEvent hooks. Clicks given to clickListener reach onCustomClicks.
 * It also shows the progress dialog while a request is under way and tells the game when the
 * user closes a flow.
 */
package com.calvalio.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.DialogUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.google.gson.Gson;

import java.util.HashMap;

public abstract class BaseActivity<P extends BasePresenter> extends Activity implements BaseView {
    /** Code and message the game gets when the user closes a login screen. */
    public static final String CODE_LOGIN_CLOSE = "6001";
    public static final String MSG_LOGIN_CLOSE = "用户关闭登录";

    public Context mContext;
    public P mPresenter;
    public String pageName;
    public String serviceName;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onCustomClicks(v);
        }
    };

    public abstract int initLayout();

    public abstract void initView();

    public abstract void initTitle();

    public abstract void initEvent();

    /** Subclasses that have a presenter create it here; pageName and serviceName are set by then. */
    public void setPresenter() {
    }

    public void onCustomClicks(View view) {
    }

    /** True for screens drawn under a translucent status bar. */
    public boolean isStatusT() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        pageName = getClass().getSimpleName();
        serviceName = getClass().getPackage().getName();
        Router.getInstance().inject(this);
        ActivityManager.getInstance().addActivity(this);
        if (isStatusT()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setPresenter();
        setContentView(initLayout());
        initView();
        initTitle();
        initEvent();
    }

    @Override
    public void onDestroy() {
        hideDialog();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void showDialog() {
        if (!isFinishing()) {
            DialogUtils.getInstance().createProgress(this);
        }
    }

    @Override
    public void hideDialog() {
        DialogUtils.getInstance().closeProgressDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /** Closes every open SDK screen, this one included. */
    public void finishAll() {
        ActivityManager.getInstance().finishAllActivity();
    }

    /** The user closed the login: the screens close and the game's login gets the close code. */
    public void callback2GameClose() {
        finishAll();
        UserInfoUtils.callback2GameClose(CODE_LOGIN_CLOSE, MSG_LOGIN_CLOSE);
    }

    /** The SDK goes offline: the screens close and the game's exit listener is told. */
    public void callback2GameExit() {
        finishAll();
        UserInfoUtils.callback2GameExit();
    }

    /** Ends the account-protection flow with code and msg (e.g. 6005 cancelled, 6003 log in again). */
    public void callbackGameAccountProtectClose(String code, String msg) {
        CallBackModel model = new CallBackModel();
        model.code = code;
        model.msg = msg;
        callback2Game("key_account_protect", model);
    }

    /** Ends the payment with its result. */
    public void callback2GamePay(CallBackModel model) {
        callback2Game("key_pay", model);
    }

    /** Closes the screens and sends model as JSON ("data") to the game call waiting under key. */
    public void callback2Game(String key, CallBackModel model) {
        finishAll();
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(model));
        CallbackManager.getInstance().getCallback().callback(key, bundle);
    }

    /** One step of this screen's flow: status "1" success, "0" failure; user may be null. */
    public void logData(String lib, String action, String status, UserInfoModel user, String code, String message) {
        UserInfoUtils.logData(lib, action, status, user, code, message);
    }

    /** An auto-login step, with the stored login type, the two renewal checks and whether the cache was used. */
    public void logData(String lib, String action, String status, UserInfoModel user, String code, String message,
                        String loginType, Object renewal3, Object renewal2, String fromCache) {
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("uid", user == null ? "" : CommonTools.params2Str(user.uid));
        params.put("code", CommonTools.params2Str(code));
        params.put("message", CommonTools.params2Str(message));
        params.put("login_type", CommonTools.params2Str(loginType));
        params.put("renewal3", String.valueOf(renewal3));
        params.put("renewal2", String.valueOf(renewal2));
        params.put("from_cache", CommonTools.params2Str(fromCache));
        Track.getInstance().reportCustomEvent(false, lib, action, serviceName, "3", params);
    }

    /**
     * A login of the /auth/login step was refused: closed beta, triple-no account and anti-addiction
     * ban close the screens and go on to the step, which handles them; 500101 opens the waiting
     * period of the account's unregister; any other refusal shows the server's message.
     */
    public void onLoginRefused(UserInfoModel model, UserInfoService userInfoService, RouteProcessService routeService) {
        if (TextUtils.equals("500001", model.code) || TextUtils.equals("500031", model.code)
                || (TextUtils.equals("500051", model.code) && !TextUtils.isEmpty(model.message))) {
            finishAll();
            userInfoService.setUserInfo(model);
            routeService.notifyFinish();
        } else if (TextUtils.equals("500101", model.code)) {
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", model).navigation(this);
        } else {
            ToastUtils.showToast(model.custom_message);
        }
    }

    /** A page event of library lib: realtime events are sent at once. */
    public void trackData(String lib, String page, String action, boolean realtime, String level, HashMap<String, String> params) {
        Track.getInstance().reportCustomEvent(realtime, page, action, lib, level, params);
    }
}
