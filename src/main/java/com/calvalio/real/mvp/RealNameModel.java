/*
 * Sends a real-name request to the fixed path "/api/external/real.name/v3" through
 * Base2Model.execute and turns the HTTP outcome into ModelCallback calls. getUrls supplies the
 * login host list from GSCBaseConfig, and this is the same list that the response callbacks
 * reorder. A body that is not a JSON object is turned into a failure with code -10001. When that
 * happens, the responding host is also moved to the back of the list. switchLines lets the HTTP
 * layer impose a new order on that list. Success and failure both end with onComplete, so the
 * caller always gets one outcome followed by completion.
 */
package com.calvalio.real.mvp;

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

public class RealNameModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The callback receives either onSuccess with the raw response body or onFailure with a
     * message and code, and then onComplete in both cases.
     */
    public void execute(Map<String, Object> params, final ModelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 17907, new Class[]{Map.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, "/api/external/real.name/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 17910, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The message is built from the exception by ErrorMessageUtils, and the numeric
                // code comes from the exception's getErrorCode.
                callback.onFailure(ErrorMessageHelper.fromException(exception), exception.getErrorCode());
                callback.onComplete();
            }

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 17909, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the shape of the body is checked here; a JSON object with an error code
                // still counts as success and is decoded by the caller.
                if (!CommonTools.checkIsJSONObject(response)) {
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    // The failure message is built with empty server and client messages and code
                    // -10001, which is also passed as the numeric code.
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                // Runs after either branch, so completion always follows the single success or
                // failure call.
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{list, state}, this, changeQuickRedirect, false, 17911, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The incoming list is copied into a new LinkedList before reorderList is applied
                // to the login hosts.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(list));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17908, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        // This is the same list that onSuccess and switchLines reorder.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
