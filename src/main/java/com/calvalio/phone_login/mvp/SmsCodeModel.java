/*
 * Submits the one-time password for login through the login/otp path, using the same shared login
 * host list as PhoneLoginModel. execute hands the parameter map to Base2Model with a
 * StringCallback. A JSON object body reaches the ModelCallback's onSuccess, while a non-JSON body
 * or an HttpException ends in onFailure, and onComplete follows either. Host order is shared
 * state: this model and PhoneLoginModel both write changes into getLoginHosts and read it back in
 * getUrls.
 */
package com.calvalio.phone_login.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class SmsCodeModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Map<String, Object> map, final ModelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 16622, new Class[]{Map.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(map, "/api/external/login/otp/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 16627, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Routes the untyped reply into the String overload. The cast throws
                // ClassCastException if the HTTP layer delivers anything other than a String.
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 16624, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(body)) {
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(com.calvalio.base.ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(body);
                }
                // This is called after both branches, so each response gives one outcome callback
                // and then one completion.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException error) {
                if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 16625, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The HttpException's own code is passed through unchanged, and this branch does
                // not move any host.
                callback.onFailure(com.calvalio.base.ErrorMessageHelper.fromException(error), error.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> originHostList, com.http.lib.model.SwitchState state) {
                if (PatchProxy.proxy(new Object[]{originHostList, state}, this, changeQuickRedirect, false, 16626, new Class[]{List.class, com.http.lib.model.SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // reorderList receives a copy of originHostList rather than the list passed in,
                // with the shared login list as its first argument.
                LinkedList<String> linkedList = new LinkedList<String>(originHostList);
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), linkedList);
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16623, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
