/*
 * Posts the phone-binding request to /api/external/bind/tel/v3 on the login hosts and turns the
 * HTTP outcome into ModelCallback calls. getUrls supplies the shared login host list. The
 * StringCallback reports transport errors with their own error code. It accepts only bodies that
 * parse as a JSON object, and it moves the host that answered to the back of the list when the
 * body is not JSON. onComplete always follows onFailure or onSuccess, and switchLines writes the
 * base layer's reordered URLs back into that same shared host list.
 */
package com.calvalio.three_no_account.mvp;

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

public class SmsCodeModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18628, new Class[0], List.class);
        // A patched result wins; otherwise the hosts come from the GSCBaseConfig singleton, the
        // same list that onSuccess and switchLines later reorder.
        return proxy.isSupported ? (List) proxy.result : GSCBaseConfig.getInstance().getLoginHosts();
    }

    public void execute(Map<String, Object> params, final ModelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 18627, new Class[]{Map.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // params go to the base execute unchanged; the result arrives only through the anonymous
        // StringCallback below.
        execute(params, "/api/external/bind/tel/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 18630, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failure: the text comes from ErrorMessageHelper, and the numeric code
                // is taken from the exception.
                callback.onFailure(ErrorMessageHelper.fromException(exception), exception.getErrorCode());
                callback.onComplete();
            }

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 18629, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(response)) {
                    //切换domain
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(),
                            request.url().scheme() + "://" + request.url().host());
                    // Reported with the fixed code -10001, and that code is also what
                    // ErrorMessageHelper receives to choose the text.
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                // Sits after both branches, so every reply ends with exactly one onComplete.
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{urls, state}, this, changeQuickRedirect, false, 18631, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The incoming URLs are copied into a LinkedList before reorderList uses them to
                // reorder the shared login hosts.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList(urls));
            }

            @Override
            public void onSuccess(Request request, Object obj) {
                if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 18632, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The untyped success is cast to String and routed to the typed overload; a
                // non-String result would throw ClassCastException here.
                onSuccess(request, (String) obj);
            }
        });
    }
}
