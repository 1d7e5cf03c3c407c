/*
 * Submits the phone number, captcha key and entered one-time code to the otp login path, using the
 * shared login hosts from GSCBaseConfig as this model's URL list. execute wraps the caller's
 * ModelCallback in a StringCallback for Base2Model. A JSON-object body becomes onSuccess, while a
 * non-JSON body or an HttpException becomes onFailure, and onComplete always runs last. The
 * switchLines hook and the non-JSON path both adjust the order of the shared login host list in
 * GSCBaseConfig, which PhoneRegModel also reads.
 */
package com.calvalio.phone_reg.mvp;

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

    public void execute(Map<String, Object> map, final ModelCallback<String> callback) {
        // A supported PatchProxy result means no request is sent.
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 16705, new Class[]{Map.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parameter map is passed through as is; the presenter's buildLoginParams decides its
        // keys.
        execute(map, "/api/external/login/otp/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request,Object response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 16710, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The untyped body is cast to String and routed to the typed onSuccess below; any
                // other body type throws ClassCastException.
                onSuccess(request, (String) response);
            }

            @Override
            public void onError(Request request,HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 16708, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // HTTP failures keep the exception's own error code, unlike the non-JSON case
                // below, which always uses -10001.
                callback.onFailure(ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 16709, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Hands reorderList a LinkedList copy of the new line order together with the
                // shared login host list.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<>(list));
            }

            public void onSuccess(Request request,String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 16707, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(str)) {
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(),request.url().scheme()+"://"+request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(str);
                }
                // Placed after the if/else so that onComplete fires exactly once for either
                // outcome.
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getUrls() {
        // When PatchProxy handles the call, its list is returned instead of the login hosts.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16706, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return GSCBaseConfig.getInstance().getLoginHosts();
    }
}
