/*
 * Submits real-name data to "/api/external/real.name/v3" on GSCBaseConfig's base URLs and turns
 * the HTTP library's StringCallback events into ResultCallback calls. A response whose body is a
 * JSON object is passed on as a raw string. Any other body moves the host to the back through
 * moveToBack and produces failure code -10001. Network exceptions become onFailure with the
 * exception's code, each response ends in onComplete, and host-list switches are forwarded to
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

public class RealNameModel extends Base2Model {
    /**
     * PatchProxy hook field; an isSupported result short-circuits the method it guards.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17974, new Class[0], List.class);
        return patchProxyResult.isSupported ? (List) patchProxyResult.result : GSCBaseConfig.getInstance().getLoginHosts();
    }

    /**
     * Forwards map as the request parameters; the presenter fills it through buildParams with uid,
     * encoded real_name, id_card and version.
     */
    public void execute(Map<String, Object> map, ResultCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 17973, new Class[]{Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(map, "/api/external/real.name/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 17975, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The body is not parsed here; RealNamePresenter reads code and cipher fields from
                // it.
                if (CommonTools.checkIsJSONObject(response)) {
                    callback.onSuccess(response);
                } else {
                    // A non-JSON body marks this host as bad
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    // Code -10001 alone selects the display message, since the server and local
                    // message arguments are empty.
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                }
                // Reached on both branches, so the presenter's dialog-hiding callback always runs
                // after a response.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 17978, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 17976, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure text comes from ErrorMessageHelper and the code from the exception
                // itself.
                callback.onFailure(ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{list, switchState}, this, changeQuickRedirect, false, 17977, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(list));
            }
        });
    }
}
