/*
 * Asks /api/external/third/bind/info for third-party binding info and turns the HTTP library's
 * callbacks into ModelCallback calls, in the same shape as AccountProtectModel. A reply that is
 * not a JSON object fails with code -10001 and moves the host that answered to the back of the
 * login host list, while a JSON object goes on as a string. onComplete is called after the outcome
 * on both the response path and the error path. Line switches from the library reorder the login
 * host list that getUrls returns.
 */
package com.calvalio.account_protect.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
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

public class AccountThirdModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;
    public void getThirdBindInfo(Map<String, Object> requestParamMap, final com.calvalio.base.mvp.ModelCallback<String> callback) {
        // A supported PatchProxy result short-circuits the method before any request is made; each
        // method below repeats this guard with its own number.
        if (PatchProxy.proxy(new Object[]{requestParamMap, callback}, this, changeQuickRedirect, false, 12501, new Class[]{Map.class, com.calvalio.base.mvp.ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(requestParamMap, "/api/external/third/bind/info", new StringCallback() { // from class: com.calvalio.account_protect.mvp.AccountThirdModel.1
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 12503, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A well-formed JSON error reply passes this test and reaches callback.onSuccess,
                // where the presenter reads its code.
                if (!CommonTools.checkIsJSONObject(str)) {
                    GSCBaseConfig gSCBaseConfig = GSCBaseConfig.getInstance();
                    // The key is built from the request URL as scheme + "://" + host, dropping
                    // port and path.
                    gSCBaseConfig.moveToBack(gSCBaseConfig.getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(str);
                }
                // Runs last on both branches, after onFailure or onSuccess.
                callback.onComplete();
            }

            @Override // com.http.lib.callback.StringCallback
            public void onSuccess(Request request, Object obj) {
                if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 12506, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts the untyped body to String and forwards it to the overload above.
                onSuccess(request, (String) obj);
            }

            @Override // com.http.lib.callback.StringCallback
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 12505, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // reorderList gets the login host list together with a new LinkedList copy of the
                // order the library reports.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList(list));
            }

            @Override // com.http.lib.callback.StringCallback
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 12504, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The HttpException supplies both the message and the error code.
                callback.onFailure(ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12502, new Class[0], List.class);
        // This is the same login host list that moveToBack and reorderList are given.
        return proxy.isSupported ? (List) proxy.result : GSCBaseConfig.getInstance().getLoginHosts();
    }
}
