/*
 * Requests that the server send an SMS one-time code, using the hosts in GSCBaseConfig.gpApiHosts,
 * and reports the result through a RequestCallback. sendCode adds routing and request-id keys to
 * the parameter map and passes it to Base2Model.execute. The StringCallback reports an HTTP error
 * or a non-JSON body as onFailure and a JSON body as onSuccess, then always calls onComplete. It
 * also updates the order of GSCBaseConfig's login host list.
 */
package com.calvalio.sms_verification.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

public class SendSMSCodeModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.gpApiHosts;
    }
    public void sendCode(Map<String, Object> map, final RequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 18399, new Class[]{Map.class, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String path = "/api/sms/otp/send";
        // Mutates the map the caller passed in, so req_method and request_id are left in it and
        // overwrite any earlier values under those keys.
        map.put("req_method", path);
        // Generated per call, so two sends with the same parameters still carry distinct
        // request_id values.
        String requestId = UUID.randomUUID().toString();
        map.put("request_id", requestId);
        this.execute(map, path, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onError(Request request, HttpException e) {
                if (!PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 18401, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    // Failure text comes from ErrorMessageUtil, while the numeric code is the
                    // HttpException's own error code.
                    callback.onFailure(ErrorMessageHelper.fromException(e), e.getErrorCode());
                    callback.onComplete();
                }
            }

            public void switchLines(List<String> list, SwitchState state) {
                if (!PatchProxy.proxy(new Object[]{list, state}, this, changeQuickRedirect, false, 18402, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    // The line list from the HTTP layer is copied, then used to reorder the login
                    // host list.
                    GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(list));
                }
            }

            public void onSuccess(Request request, String response) {
                if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 18400, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    // A non-JSON body is reported as error -10001
                    if (!CommonTools.checkIsJSONObject(response)) {
                        // Only scheme and host are concatenated, so a port or path in the URL does
                        // not appear in the entry moved to the back of the login host list.
                        GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                        callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                    } else {
                        callback.onSuccess(response);
                    }

                    // Called after success and failure alike, which lets the presenter hide its
                    // dialog in one place.
                    callback.onComplete();
                }
            }

            public void onSuccess(Request request, Object response) {
                if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 18403, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    // Delegates to the String overload after a cast; a non-String body throws
                    // ClassCastException.
                    this.onSuccess(request, (String)response);
                }
            }
        });
    }
}
