/*
 * Sends the request that asks the server to deliver a one-time code, posting to
 * /api/external/otp/send/v3 on the login hosts. The shared host list comes from GSCBaseConfig
 * through getUrls. The StringCallback converts the HTTP result into ModelCallback calls: transport
 * errors keep the exception's code, and a reply is passed on only if it parses as a JSON object. A
 * non-JSON reply moves the answering host to the back of the list and is reported as a failure.
 * onComplete runs once after either outcome, and switchLines feeds the base layer's new URL order
 * back into the shared list.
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

public class ThreeNoPhoneBindModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18653, new Class[0], List.class);
        // Without a patch, this returns the GSCBaseConfig login host list that the callback below
        // mutates.
        return proxy.isSupported ? (List) proxy.result : GSCBaseConfig.getInstance().getLoginHosts();
    }

    public void execute(Map<String, Object> params, final ModelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 18652, new Class[]{Map.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parameters pass through unchanged; this method returns at once, and the outcome arrives
        // only through the callback.
        execute(params, "/api/external/otp/send/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 18655, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The message is derived from the exception by ErrorMessageHelper, and the HTTP
                // layer's error code is forwarded as the numeric code.
                callback.onFailure(ErrorMessageHelper.fromException(exception), exception.getErrorCode());
                callback.onComplete();
            }

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 18654, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a body that is a JSON object goes on to the caller. Anything else is
                // treated as coming from a bad host.
                if (!CommonTools.checkIsJSONObject(response)) {
                    //切换domain
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(),
                            request.url().scheme() + "://" + request.url().host());
                    // Non-JSON replies always surface as code -10001, whatever the HTTP status
                    // was.
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                // Reached on both branches, so the caller can rely on a single onComplete per
                // request.
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{urls, state}, this, changeQuickRedirect, false, 18656, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The base layer's list is copied into a LinkedList, and that copy sets the new
                // order of the shared login hosts.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList(urls));
            }

            @Override
            public void onSuccess(Request request, Object obj) {
                if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 18657, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Bridges the Object overload to the String one by a cast.
                onSuccess(request, (String) obj);
            }
        });
    }
}
