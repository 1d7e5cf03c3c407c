/*
 * Sends the confirmation request to "/api/client/confirm_auth" on the base URLs held by
 * GSCBaseConfig and adapts the HTTP library's StringCallback into the caller's ResultCallback. A
 * JSON-object body is handed on unparsed through onSuccess. A non-JSON body reports the answering
 * host as invalid and fails with code -10001. Transport errors map through ErrorMessageHelper.
 * Both outcomes end with onComplete, and switchLines hands a replacement host list back to
 * GSCBaseConfig.
 */
package com.calvalio.real_modify.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ResultCallback;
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

public class ConfirmRuthModel extends Base2Model {
    /**
     * PatchProxy hook field; when the proxy reports isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17968, new Class[0], List.class);
        return patchProxyResult.isSupported ? (List) patchProxyResult.result : GSCBaseConfig.getInstance().getLoginHosts();
    }

    /**
     * The map becomes the request parameters for the inherited execute; callback receives exactly
     * one onSuccess or onFailure, always followed by onComplete.
     */
    public void execute(Map<String, Object> map, ResultCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 17967, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(map, "/api/client/confirm_auth", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 17969, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the JSON-object check is done here; parsing the body into a model is left
                // to the callback's owner.
                if (CommonTools.checkIsJSONObject(response)) {
                    callback.onSuccess(response);
                } else {
                    // A non-JSON body marks this host as bad
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    // With empty server and local messages, the display text is looked up from the
                    // code -10001 alone.
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                }
                // Runs after either branch, so a caller that hides a progress dialog here does so
                // once per response.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 17972, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 17970, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Message and numeric code both come from the exception, so callers see the
                // transport's own error code.
                callback.onFailure(ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 17971, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(list));
            }
        });
    }
}
