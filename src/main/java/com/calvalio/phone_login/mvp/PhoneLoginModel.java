/*
 * Requests a one-time password through the otp/send path, using the login host list held by
 * GSCBaseConfig. getUrls hands the base class that shared list. execute wraps the reply in a
 * StringCallback that passes JSON-object bodies to the ModelCallback and turns anything else into
 * failure code -10001. Both the non-JSON branch and switchLines write back into the shared login
 * list, so the host order persists into requests from SmsCodeModel, which reads the same list.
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

public class PhoneLoginModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Map<String, Object> map, final ModelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 16573, new Class[]{Map.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(map, "/api/external/otp/send/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 16578, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 16575, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(body)) {
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(com.calvalio.base.ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(body);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException error) {
                if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 16576, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport errors keep the exception's own error code and a message from
                // ErrorMessageHelper, and they leave the host list untouched.
                callback.onFailure(com.calvalio.base.ErrorMessageHelper.fromException(error), error.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> originHostList, com.http.lib.model.SwitchState state) {
                if (PatchProxy.proxy(new Object[]{originHostList, state}, this, changeQuickRedirect, false, 16577, new Class[]{List.class, com.http.lib.model.SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The incoming list is copied before reorderList receives it, so reorderList is
                // given a new list rather than the one the HTTP layer passed in.
                LinkedList<String> linkedList = new LinkedList<String>(originHostList);
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), linkedList);
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16574, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        // Returns the shared list itself, not a copy, so it is the same list that moveToBack and
        // reorderList are given.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
