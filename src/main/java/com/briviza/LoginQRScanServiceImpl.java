/*
 * QR scan login service at /gsc_login_qrcode_library/LoginQRScanServiceImpl. For the logged-in
 * user it checks a scanned ticket and confirms it, so that the device showing the code logs in.
 * setCallBackBundle hands the outcome (code and message) to the waiting "key_qrlogin" callback;
 * 710001 (the code is no longer valid) goes to "key_qrlogin_again", which starts a new scan.
 */
package com.briviza;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.briviza.model.LoginQRScanModel;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.ILoginQRScanService;
import com.calvalio.base.utils.UserInfoUtils;
import com.base.commonlib.callback.CallbackManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LoginQRScanServiceImpl implements ILoginQRScanService {
    public static final String KEY_QR_LOGIN = "key_qrlogin";
    public static final String KEY_QR_LOGIN_AGAIN = "key_qrlogin_again";
    /**
     * Codes are compared as strings, so "710001" matches whether it comes from the server's code
     * field or from String.valueOf of a failure code.
     */
    public static final String CODE_QR_INVALID = "710001";

    /**
     * One model instance serves every check and confirm request; init gives it its service and
     * page names.
     */
    public LoginQRScanModel model = new LoginQRScanModel();

    public void init(Context context) {
        model.setServiceName("briviza_library");
        model.setPageName("login_scan");
    }

    /**
     * Check and confirm share request. The flag picks the endpoint and decides whether a success
     * is also reported through setCallBackBundle.
     */
    @Override
    public void checkQRLogin(String ticket, final In2Callback callback) {
        request(ticket, false, callback);
    }

    @Override
    public void confirmQRLogin(String ticket, final In2Callback callback) {
        request(ticket, true, callback);
    }

    /** A reply other than code "0" reports its code and message through setCallBackBundle as well. */
    private void request(String ticket, boolean confirm, final In2Callback callback) {
        // Without a logged-in user no request is sent. Code "3002" goes to key_qrlogin, then the
        // caller gets onFailed and onComplete right away.
        UserInfoModel user = UserInfoUtils.isLogin();
        if (user == null) {
            setCallBackBundle("3002", "未登录");
            callback.onFailed("未登录");
            callback.onComplete();
            return;
        }
        // The ticket goes with the user's uid and access key. version is "3", next to the /v3
        // paths in LoginQRScanModel.
        Map<String, Object> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("uid", user.uid);
        params.put("access_key", user.access_key);
        params.put("version", "3");
        RequestCallback<String> requestCallback = new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed only to read code; the caller's onSuccess gets the raw JSON
                // string.
                BaseResModel res = new Gson().fromJson(result, BaseResModel.class);
                // On "0" a check only notifies the caller, while a confirm also sends "0" with its
                // success text to key_qrlogin.
                if (TextUtils.equals("0", res.code)) {
                    callback.onSuccess(result);
                    if (confirm) {
                        setCallBackBundle("0", "扫码登录成功");
                    }
                } else {
                    // The message is built from the server message, message and code. A code of
                    // "710001" is routed to key_qrlogin_again by setCallBackBundle.
                    String msg = ErrorMessageHelper.build(res.server_message, res.message, res.code);
                    setCallBackBundle(res.code, msg);
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // A transport failure's int code becomes a string. For example, a non-JSON reply's
                // -10001 is reported as "-10001" on key_qrlogin.
                setCallBackBundle(String.valueOf(code), msg);
                callback.onFailed(msg);
            }

            @Override
            public void onComplete() {
                // LoginQRScanModel calls this after onSuccess or onFailure, so the caller sees
                // completion after the outcome.
                callback.onComplete();
            }
        };
        if (confirm) {
            model.executeQRConfirm(params, requestCallback);
        } else {
            model.executeQRCheck(params, requestCallback);
        }
    }

    @Override
    public void setCallBackBundle(String code, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("message", message);
        CallbackManager.getInstance().getCallback().callback(
                TextUtils.equals(CODE_QR_INVALID, code) ? KEY_QR_LOGIN_AGAIN : KEY_QR_LOGIN, bundle);
    }
}
