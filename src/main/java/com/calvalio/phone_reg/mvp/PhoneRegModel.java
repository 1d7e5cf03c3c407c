/*
 * Sends the request that asks the server to deliver a one-time code to a phone, posting the
 * caller's map to the otp send path, with getUrls supplying the shared login host list from
 * GSCBaseConfig. execute hands Base2Model a StringCallback that turns each HTTP outcome into
 * ModelCallback calls. A reply that is a JSON object goes to onSuccess, while a non-JSON reply or
 * an HTTP error goes to onFailure. onComplete always follows either one. When the HTTP layer
 * switches lines, the callback also rewrites the order of the shared login hosts.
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

public class PhoneRegModel extends Base2Model {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        // A supported PatchProxy result replaces the host list.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16681, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

    public void execute(Map<String, Object> map, final ModelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 16680, new Class[]{Map.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The anonymous callback closes over callback and calls it on every path, so a null
        // callback would throw inside the response handlers.
        execute(map, "/api/external/otp/send/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request,Object response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 16685, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The HTTP layer delivers the body as Object; it is cast to String and forwarded
                // to the typed overload below, so a non-String body throws ClassCastException
                // here.
                onSuccess(request, (String) response);
            }

            @Override
            public void onError(Request request,HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 16683, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The error text is built by ErrorMessages from the exception, and its error code
                // is passed through; onComplete follows so the presenter can hide its dialog in
                // one place.
                callback.onFailure(ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 16684, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The line list is copied into a new LinkedList before it is passed with the
                // shared login hosts to reorderList, so reorderList never receives the caller's
                // list object.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<>(list));
            }

            public void onSuccess(Request request,String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 16682, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(str)) {
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme()+"://"+request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(str);
                }
                // Runs after either branch, so each success or failure is followed by exactly one
                // onComplete.
                callback.onComplete();
            }
        });
    }
}
