/*
 * Sends the account-unregister requests to the login hosts and answers through a b callback:
 * onSuccess with the parsed reply when its code is "0", otherwise onFailure with the shown error
 * text and code; onComplete follows either. Requests without an access key use the logged-in user's.
 */
package com.calvalio.account_unregister.presenter;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.account_unregister.model.AUThirdLoginApplyReqModel;
import com.calvalio.account_unregister.model.AUThirdLoginInitResModel;
import com.calvalio.account_unregister.model.AccountUnregisterApplyResModel;
import com.calvalio.account_unregister.model.AccountUnregisterInitResModel;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.Callback;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonTools;
import com.google.gson.Gson;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Each public method builds a parameter map that includes version 3 and hands it with a path to
 * Model, whose host list is the login hosts. reply adapts the http library's raw string callback
 * to the typed Callback. The typed callback gets exactly one of onSuccess or onFailure and then
 * onComplete, whether the reply is parsed, the body is not a JSON object, or the transport fails.
 */
public class AccountUnregisterPresenter {
    public static final String PATH_INIT = "/api/external/account/close/init/v3";
    public static final String PATH_SEND_CODE = "/api/external/account/close/otp/send/v3";
    public static final String PATH_APPLY = "/api/external/account/close/apply/v3";
    public static final String PATH_THIRD_INIT = "/api/external/account/close/third/init/v3";
    public static final String PATH_THIRD_APPLY = "/api/external/account/close/third/apply/v3";

    /**
     * Shared by all requests of this presenter; only its getUrls is overridden here.
     */
    public Model model = new Model();

    /** The contacts the account can be verified by. */
    public void accountUnregisterInit(String accessKey, Callback<AccountUnregisterInitResModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", accessKey);
        params.put("version", "3");
        model.execute(params, PATH_INIT, reply(AccountUnregisterInitResModel.class, callback));
    }

    /** A code to the account's bound phone or e-mail; onSuccess gets the code's captcha_key. */
    public void accountUnregisterSendCode(String accessKey, final Callback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", accessKey);
        params.put("version", "3");
        // The adapter unwraps the reply to its captcha_key string and forwards failure and
        // completion unchanged, so callers see the same order of calls as with the other requests.
        model.execute(params, PATH_SEND_CODE, reply(CodeResModel.class, new Callback<CodeResModel>() {
            @Override
            public void onSuccess(CodeResModel data) {
                callback.onSuccess(data.captcha_key);
            }

            @Override
            public void onFailure(String message, int code) {
                callback.onFailure(message, code);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        }));
    }

    /** Applies with the code sent by accountUnregisterSendCode. */
    public void accountUnregisterApply(String accessKey, String captchaKey, String code, Callback<AccountUnregisterApplyResModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", accessKey);
        params.put("captcha_key", captchaKey);
        params.put("code", code);
        params.put("version", "3");
        model.execute(params, PATH_APPLY, reply(AccountUnregisterApplyResModel.class, callback));
    }

    /** Whether the logged-in third-party account must fill in the form, and the form's labels. */
    public void accountUnregisterThirdLoginInit(Callback<AUThirdLoginInitResModel> callback) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the other requests, this one looks the key up itself. With no service or no user
        // the key is the empty string, and the request is still sent.
        params.put("access_key", currentAccessKey());
        params.put("version", "3");
        model.execute(params, PATH_THIRD_INIT, reply(AUThirdLoginInitResModel.class, callback));
    }

    /** Sends the form of a third-party account; a null request (an unfilled form) sends nothing. */
    public void accountUnregisterApplyThirdLogin(AUThirdLoginApplyReqModel reqModel, Callback<AccountUnregisterApplyResModel> callback) {
        // Returns before any callback, so the caller gets neither onFailure nor onComplete for a
        // null request.
        if (reqModel == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", reqModel.uid);
        params.put("access_key", reqModel.access_key);
        params.put("last_login_time", reqModel.last_login_time);
        params.put("register_time", reqModel.register_time);
        params.put("coin_a_amount", reqModel.coin_a_amount);
        params.put("coin_b_amount", reqModel.coin_b_amount);
        params.put("close_reason", reqModel.close_reason);
        params.put("role_id", reqModel.role_id);
        params.put("version", "3");
        model.execute(params, PATH_THIRD_APPLY, reply(AccountUnregisterApplyResModel.class, callback));
    }

    private String currentAccessKey() {
        UserInfoService service = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        UserInfoModel user = service == null ? null : service.getUserInfo();
        return user == null ? "" : user.access_key;
    }

    private <T extends BaseResModel> StringCallback reply(final Class<T> type, final Callback<T> callback) {
        return new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                if (!CommonTools.checkIsJSONObject(body)) {
                    GSCBaseConfig config = GSCBaseConfig.getInstance();
                    config.moveToBack(config.getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    T res = new Gson().fromJson(body, type);
                    // Only the exact string "0" counts as success; "00" or a null code goes to
                    // onFailure.
                    if (TextUtils.equals("0", res.code)) {
                        callback.onSuccess(res);
                    } else {
                        // The shown text is built from server_message, message and code, while the
                        // int code comes from parseCode.
                        callback.onFailure(ErrorMessageHelper.build(res.server_message, res.message, res.code), parseCode(res.code));
                    }
                }
                // Runs after either branch above, so anything waiting on onComplete is released
                // for every reply that reaches this method.
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                // The list the http library hands over is copied into a LinkedList and used to
                // reorder the shared login hosts, which Model.getUrls returns.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<>(list));
            }

            @Override
            public void onError(Request request, HttpException e) {
                // Transport failures carry the exception's own code, not a server code, and still
                // end with onComplete.
                callback.onFailure(ErrorMessageHelper.fromException(e), e.getErrorCode());
                callback.onComplete();
            }
        };
    }

    /**
     * Example: "500101" gives 500101, while "abc" or null makes parseInt throw
     * NumberFormatException and gives -1.
     */
    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Reply of the code request. */
    public static class CodeResModel extends BaseResModel {
        public String captcha_key;
    }

    /** The unregister requests go to the login hosts. */
    public static class Model extends Base2Model {
        @Override
        public List<String> getUrls() {
            // Read on each call rather than cached in this model.
            return GSCBaseConfig.getInstance().getLoginHosts();
        }
    }
}
