/*
 * Fetches account info from /api/external/user/acct/info/v3 through the inherited execute and
 * converts the HTTP library's callbacks into ModelCallback calls. A body that is not a JSON object
 * becomes a failure with code -10001 and pushes the answering host to the back of the login host
 * list. A JSON object is handed on untouched as a string. Each response or error ends with
 * onComplete after the outcome call, which is where the presenter closes its dialog.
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

public class AccountProtectModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;
    public void execute(Map<String, Object> requestParamMap, final com.calvalio.base.mvp.ModelCallback<String> callback) {
        // When PatchProxy.proxy reports the call as supported, the method returns at once and
        // sends nothing; every method here starts with this check under its own number.
        if (PatchProxy.proxy(new Object[]{requestParamMap, callback}, this, changeQuickRedirect, false, 12483, new Class[]{Map.class, com.calvalio.base.mvp.ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(requestParamMap, "/api/external/user/acct/info/v3", new StringCallback() { // from class: com.calvalio.account_protect.mvp.AccountProtectModel.1
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 12485, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the body's shape is tested, so a JSON reply carrying an error code still
                // goes to onSuccess and is judged by the presenter.
                if (!CommonTools.checkIsJSONObject(str)) {
                    GSCBaseConfig gSCBaseConfig = GSCBaseConfig.getInstance();
                    // The key is scheme and host joined by "://", without port or path, so only a
                    // list entry written in that form is moved.
                    gSCBaseConfig.moveToBack(gSCBaseConfig.getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(str);
                }
                // Placed after both branches so that completion always follows the outcome.
                callback.onComplete();
            }

            @Override // com.http.lib.callback.StringCallback
            public void onSuccess(Request request, Object obj) {
                if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 12488, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts the untyped body to String and forwards it to the typed overload above.
                onSuccess(request, (String) obj);
            }

            @Override // com.http.lib.callback.StringCallback
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 12487, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The new host order is copied into a fresh LinkedList, so reorderList does not
                // receive the library's own list object.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList(list));
            }

            @Override // com.http.lib.callback.StringCallback
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 12486, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport errors keep the exception's own code, unlike the fixed -10001 used for
                // a non-JSON body.
                callback.onFailure(ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12484, new Class[0], List.class);
        // The hosts returned here are the list that moveToBack and reorderList receive.
        return proxy.isSupported ? (List) proxy.result : GSCBaseConfig.getInstance().getLoginHosts();
    }
}
