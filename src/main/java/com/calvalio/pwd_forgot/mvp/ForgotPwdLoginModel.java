/*
 * Sends the password-recovery OTP login request to /api/external/login/otp/v3 through
 * Base2Model.execute and turns the string reply into calls on a ModelCallback. A JSON-object reply
 * goes to onSuccess. A non-JSON reply or an HTTP error goes to onFailure, and onComplete follows
 * either one. The non-JSON path, switchLines and getUrls all use the login host list held by the
 * GSCBaseConfig singleton.
 */
package com.calvalio.pwd_forgot.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ForgotPwdLoginModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void loginWithOtp(Map<String, Object> params, final ModelCallback<String> callback) {
        // When PatchProxy reports isSupported, the method returns here, so no request is sent and
        // the callback is never invoked.
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 17721, new Class[]{Map.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, "/api/external/login/otp/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 17724, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The message text comes from ErrorMessages.fromException and the numeric code
                // from the exception itself.
                callback.onFailure(ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 17723, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A body that is not JSON is reported as error -10001
                if (!CommonTools.checkIsJSONObject(str)) {
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(str);
                }
                // Runs after either branch, so every reply produces exactly one onSuccess or
                // onFailure and then onComplete.
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 17725, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Hands reorderList a new LinkedList copy of the incoming list rather than the
                // caller's list object.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(list));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17722, new Class[0], List.class);
        // Uses the proxy's result, cast unchecked to List, only when the proxy reports
        // isSupported.
        return proxy.isSupported ? (List) proxy.result : GSCBaseConfig.getInstance().getLoginHosts();
    }
}
