/*
 * Runs the login flow: the route steps of LOGIN_STEPS one after the other through
 * BaseRouteProcessService, each with the params the step before handed on; the first step
 * (/auth/login) reads "login_type" from them to pick its screen. A step whose class is absent is
 * skipped. When the last step has finished, the current user of /auth/user_info_service goes
 * into the login history and, as JSON, to the game's login callback. A step that interrupts ends
 * the flow with a CallBackModel failure (the user's code and message when it has a numeric
 * one), sent on the next main-loop turn so that a close the step reports right after wins.
 * close ends the flow at once with the given code. Starting again (e.g. "auto" after an
 * activation) replaces the running flow and answers the same login callback.
 */
package com.calvalio.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.base.router.launcher.Router;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.pub.Callback;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class LoginFlowManager {
    private static final String TAG = "LoginFlowManager";
    private static final LoginFlowManager INSTANCE = new LoginFlowManager();

    /**
     * The login route steps, in the order they run: the login screen sets the user; the notice
     * may close the login; then the steps that read the user's reply code (closed beta, missing
     * phone bind, tourist ban/upgrade), real name before the anti-addiction reminder, the
     * agreement, the welcome and announcement screens, and the result check last.
     */
    public static final List<String> LOGIN_STEPS = Arrays.asList("/auth/login", "/auth/notice",
            "/auth/activate", "/auth/triple_no", "/auth/tourist_upgrade", "/auth/realname",
            "/auth/tourist_upgrade_realname", "/auth/anti_remind", "/auth/agreement", "/auth/welcome",
            "/auth/announcement", "/auth/login_result");

    /** Code and message the game gets when a step stops the login without one of its own. */
    public static final String CODE_INTERRUPTED = "6002";
    public static final String MSG_INTERRUPTED = "登录中断";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback loginCallback;
    /** Number of the running flow; callbacks of an earlier flow are ignored. */
    private int run;

    public static LoginFlowManager getInstance() {
        return INSTANCE;
    }

    /** Starts the login for the game: type picks the first screen (null: chosen from the stored state). */
    public void startLogin(String type, Callback callback) {
        synchronized (this) {
            loginCallback = callback;
        }
        startLogin(type);
    }

    /** Starts the flow again for the login callback given last, e.g. "auto" after an activation. */
    public void startLogin(String type) {
        int current;
        synchronized (this) {
            current = ++run;
        }
        Bundle params = new Bundle();
        if (!TextUtils.isEmpty(type)) {
            params.putString("login_type", type);
        }
        runStep(current, 0, params);
    }

    /** The login ends without a user, e.g. the user closed the login screen. */
    public void close(String code, String msg) {
        Callback callback;
        synchronized (this) {
            run++;
            callback = loginCallback;
            loginCallback = null;
        }
        if (callback != null) {
            callback.onFailed(failure(code, msg));
        }
    }

    private void runStep(final int current, final int index, Bundle params) {
        if (!isRunning(current)) {
            return;
        }
        if (index == LOGIN_STEPS.size()) {
            finish(current);
            return;
        }
        Object step = Router.getInstance().build(LOGIN_STEPS.get(index)).navigation();
        if (!(step instanceof BaseRouteProcessService)) {
            Log.w(TAG, "no route step at " + LOGIN_STEPS.get(index));
            runStep(current, index + 1, params);
            return;
        }
        ((BaseRouteProcessService) step).withParams(params).subscribe(new RouteCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                runStep(current, index + 1, bundle);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRunning(current)) {
                            UserInfoModel user = currentUser();
                            boolean ownCode = user != null && !"0".equals(user.code) && isNumber(user.code);
                            close(ownCode ? user.code : CODE_INTERRUPTED,
                                    ownCode && !TextUtils.isEmpty(user.custom_message) ? user.custom_message : MSG_INTERRUPTED);
                        }
                    }
                });
            }
        });
    }

    private void finish(int current) {
        UserInfoModel user = currentUser();
        if (user == null) {
            close(CODE_INTERRUPTED, MSG_INTERRUPTED);
            return;
        }
        Callback callback;
        synchronized (this) {
            if (current != run) {
                return;
            }
            run++;
            callback = loginCallback;
            loginCallback = null;
        }
        userInfoService().insertLoginInfo(UpDataModel.getApp_id(), user);
        if (callback != null) {
            callback.onSuccess(new Gson().toJson(user));
        }
    }

    private synchronized boolean isRunning(int current) {
        return current == run;
    }

    private static UserInfoModel currentUser() {
        UserInfoService service = userInfoService();
        return service == null ? null : service.getUserInfo();
    }

    private static UserInfoService userInfoService() {
        return (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }

    private static boolean isNumber(String code) {
        try {
            Integer.parseInt(code);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String failure(String code, String msg) {
        CallBackModel model = new CallBackModel();
        model.code = code;
        model.msg = msg;
        return new Gson().toJson(model);
    }
}
