/*
 * Sends the activation parameters to "/api/client/seal.bind" through Base2Model.execute. An
 * anonymous StringCallback turns the HTTP outcome into RequestCallback calls. A JSON-object body
 * goes to onSuccess as the raw string, while a non-JSON body or an HTTP error goes to onFailure.
 * onComplete always follows either outcome. Line switching and main-line selection are passed on
 * to the shared GSCBaseConfig.
 */
package com.calvalio.activate.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.RequestCallback;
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

public class ActivateModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 提交激活码
     *
     * @param paramsMap
     * @param callback
     */
    public void execute(Map<String, Object> paramsMap, final RequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{paramsMap, callback}, this, changeQuickRedirect, false, 12719, new Class[]{Map.class, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(paramsMap, "/api/client/seal.bind", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void switchLines(List<String> urls, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{urls, switchState}, this, changeQuickRedirect, false, 12723, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Hands the current configured URL list and a LinkedList copy of the offered URLs
                // to GSCBaseConfig.
                GSCBaseConfig
                        .getInstance()
                        .reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(urls));
            }

            @Override
            public void onSuccess(Request request, Object response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12724, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The Object overload casts and forwards to the String overload, so a non-String
                // response would throw ClassCastException here.
                onSuccess(request, (String) response);
            }

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12721, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A body that is not a JSON object is treated as a failure. The request's scheme
                // and host, without port or path, are set as the main line, and the caller gets
                // code -10001 with a message from MessageHelper.
                if (!CommonTools.checkIsJSONObject(response)) {
                    // 切换主线路
                    GSCBaseConfig
                            .getInstance()
                            .moveToBack(GSCBaseConfig.getInstance().getLoginHosts(),
                                    request.url().scheme() + "://"
                                            + request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                // Called after either branch, so the presenter can hide its dialog however the
                // reply turned out.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 12722, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The message comes from MessageHelper and the numeric code from the exception;
                // onComplete then follows, as on success.
                callback.onFailure(ErrorMessageHelper.fromException(exception), exception.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12720, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // Returns the shared config's list, the same one passed to switchLines and setMainLine
            // above.
            return GSCBaseConfig.getInstance().getLoginHosts();
        }
    }
}
