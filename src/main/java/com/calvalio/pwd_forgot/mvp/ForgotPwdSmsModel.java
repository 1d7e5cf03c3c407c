/*
 * Requests an SMS one-time code for password recovery from /api/external/otp/send/v3 via
 * Base2Model.execute. The reply is then passed to a ModelCallback. A JSON-object body reaches
 * onSuccess. A non-JSON body or an HTTP error reaches onFailure, and onComplete always comes last.
 * The shared login host list in GSCBaseConfig is what getUrls returns, what switchLines reorders
 * and what a non-JSON reply updates.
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

public class ForgotPwdSmsModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void sendSmsCode(Map<String, Object> params, final ModelCallback<String> callback) {
        // If PatchProxy reports isSupported the method exits before execute, and neither callback
        // method is called.
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 17774, new Class[]{Map.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, "/api/external/otp/send/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 17777, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure text is built by ErrorMessages.fromException, while the code is read
                // from the exception unchanged.
                callback.onFailure(ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 17776, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A body that is not JSON is reported as error -10001
                if (!CommonTools.checkIsJSONObject(str)) {
                    // The host key is the request's scheme and host joined by "://", with path,
                    // port and query left out. It is passed together with the login host list to
                    // moveToBack.
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(str);
                }
                // Always follows the onSuccess or onFailure call, so listeners can rely on
                // onComplete as the last notification.
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 17778, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Gives reorderList a fresh LinkedList copy, not the list object the HTTP layer
                // supplied.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(list));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17775, new Class[0], List.class);
        // Takes the proxy's result only when isSupported is set, cast unchecked to List. Otherwise
        // it returns the login host list.
        return proxy.isSupported ? (List) proxy.result : GSCBaseConfig.getInstance().getLoginHosts();
    }
}
