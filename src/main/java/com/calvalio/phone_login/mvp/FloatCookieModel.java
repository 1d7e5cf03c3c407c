/*
 * Sends a token exchange request through Base2Model and reduces the raw string reply to a
 * ModelCallback<String> outcome. execute passes the parameter map and the token_exchange path to
 * the base execute with a StringCallback. A JSON object body goes to onSuccess, while a non-JSON
 * body or an HttpException goes to onFailure, and onComplete follows either way. getUrls supplies
 * one fixed host, and host switching is ignored.
 */
package com.calvalio.phone_login.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class FloatCookieModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Map<String, Object> map, final ModelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 16564, new Class[]{Map.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(map, "/float/user/token_exchange", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 16568, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The untyped overload casts the body to String, so a non-String result throws
                // ClassCastException here before the callback sees anything.
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 16566, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(body)) {
                    // A reply that is not a JSON object is reported as a failure with the local
                    // code -10001. Its message is built from two empty parts plus that code, and
                    // the body itself is dropped.
                    callback.onFailure(com.calvalio.base.ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(body);
                }
                // This runs after either branch, so a reply yields one of onSuccess or onFailure
                // followed by one onComplete.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException error) {
                if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 16567, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(com.calvalio.base.ErrorMessageHelper.fromException(error), error.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> originHostList, com.http.lib.model.SwitchState state) {
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16565, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        // A fresh LinkedList is built on each call, so a caller that changes the returned list
        // does not affect later calls.
        List<String> list = new LinkedList<String>();
        list.add("https://line1-game-box-api.example/game");
        return list;
    }
}
