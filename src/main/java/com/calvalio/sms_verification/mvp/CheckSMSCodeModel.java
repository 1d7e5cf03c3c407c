/*
 * Sends an SMS one-time-code verification request to the hosts in GSCBaseConfig.gpApiHosts and
 * turns the HTTP outcome into RequestCallback calls. verifyCode tags the parameter map and hands
 * it to Base2Model.execute. The StringCallback then maps HTTP errors, non-JSON bodies and JSON
 * bodies onto onFailure or onSuccess, always followed by onComplete. As a side effect, it reorders
 * GSCBaseConfig's login host list when lines switch or a body is not JSON.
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

public class CheckSMSCodeModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.gpApiHosts;
    }

    public void verifyCode(Map<String, Object> map, final RequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 18382, new Class[]{Map.class, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String path = "/api/sms/otp/verify";
        // Writes into the caller's map, so both keys added here remain in it afterwards and
        // replace any values already stored under them.
        map.put("req_method", path);
        // A fresh random UUID on each call, so a repeated verification goes out with a different
        // request_id.
        String requestId = UUID.randomUUID().toString();
        map.put("request_id", requestId);
        this.execute(map, path, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onError(Request request, HttpException e) {
                if (!PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 18384, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    // The HTTP layer's own error code is passed through unchanged as the failure
                    // code, and onComplete follows it.
                    callback.onFailure(ErrorMessageHelper.fromException(e), e.getErrorCode());
                    callback.onComplete();
                }
            }

            public void switchLines(List<String> list, SwitchState state) {
                if (!PatchProxy.proxy(new Object[]{list, state}, this, changeQuickRedirect, false, 18385, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    // Copies the supplied list into a new LinkedList before the login host list is
                    // reordered by it.
                    GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(list));
                }
            }

            public void onSuccess(Request request, String response) {
                if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 18383, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    // A non-JSON body is reported as error -10001
                    if (!CommonTools.checkIsJSONObject(response)) {
                        // The key is built from scheme and host only, so a port or path in the
                        // request URL is dropped before that host is moved to the back of the
                        // login host list.
                        GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                        callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                    } else {
                        callback.onSuccess(response);
                    }

                    // Runs after either branch, so a caller always sees exactly one result
                    // callback and then onComplete.
                    callback.onComplete();
                }
            }

            public void onSuccess(Request request, Object response) {
                if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 18386, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    // Casts to String and reuses the String overload; a response of any other type
                    // raises ClassCastException.
                    this.onSuccess(request, (String)response);
                }
            }
        });
    }
}
