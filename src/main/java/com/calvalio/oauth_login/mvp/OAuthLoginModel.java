/*
 * Sends the login token-exchange request and turns its outcome into ModelCallback calls. execute
 * posts the given map to a fixed path through the inherited Base2Model.execute, and getUrls
 * supplies GSCBaseConfig's login hosts to the base class. The StringCallback reorders or demotes
 * those shared hosts and reports each outcome as onSuccess or onFailure, followed by onComplete.
 */
package com.calvalio.oauth_login.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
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

public class OAuthLoginModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16397, new Class[0], List.class);
        return proxy.isSupported ? (List) proxy.result : GSCBaseConfig.getInstance().getLoginHosts();
    }

    public void execute(Map<String, Object> map, final ModelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 16396, new Class[]{Map.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each path below calls exactly one of onSuccess or onFailure and then onComplete, in that
        // order, so callers can release state in onComplete.
        execute(map, "/api/external/token.exchange/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 16400, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The line-switch list from the HTTP layer is copied into a LinkedList and used to
                // reorder the shared login host list, so later requests start from that order.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(list));
            }

            @Override
            public void onSuccess(Request request, Object result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 16401, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Bridges the generic callback to the String overload below by casting the body to
                // String.
                onSuccess(request, (String) result);
            }

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 16398, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The host key passed to moveToBack is rebuilt from the request URL's scheme and
                // host joined by "://", without port or path, and the caller receives code -10001
                // with a message built from empty server fields.
                if (!CommonTools.checkIsJSONObject(response)) {
                    // A non-JSON body means this host misbehaved; record it and report failure
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(com.calvalio.base.ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 16399, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // HTTP errors keep the exception's own error code, while
                // ErrorMessageHelper.fromException supplies the message.
                callback.onFailure(com.calvalio.base.ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }
        });
    }
}
