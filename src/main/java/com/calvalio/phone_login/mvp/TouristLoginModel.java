/*
 * Performs a guest login through the tourist.login path, using the registration host list from
 * GSCBaseConfig instead of the login list that the phone models use. execute hands the parameter
 * map to Base2Model with a StringCallback. A JSON object body becomes onSuccess, while a non-JSON
 * body or an HttpException becomes onFailure, each followed by onComplete. The registration list
 * is shared state: the non-JSON branch and switchLines change its order, and getUrls returns it
 * for later requests.
 */
package com.calvalio.phone_login.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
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

public class TouristLoginModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Map<String, Object> map, final ModelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 16628, new Class[]{Map.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(map, "/api/external/tourist.login/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 16633, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Forwards to the String overload. A reply body that is not a String throws
                // ClassCastException at this cast.
                onSuccess(request, (String) o);
            }

            public void onSuccess(Request request, String body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 16630, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(body)) {
                    GSCBaseConfig.getInstance().moveToBack(GSCBaseConfig.getInstance().getRegHosts(), request.url().scheme() + "://" + request.url().host());
                    // A body that is not a JSON object becomes failure code -10001, with a message
                    // built from two empty parts and that code.
                    callback.onFailure(com.calvalio.base.ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(body);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException error) {
                if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 16631, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The error code comes from the HttpException unchanged, and no host is moved in
                // this branch.
                callback.onFailure(com.calvalio.base.ErrorMessageHelper.fromException(error), error.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> originHostList, com.http.lib.model.SwitchState state) {
                if (PatchProxy.proxy(new Object[]{originHostList, state}, this, changeQuickRedirect, false, 16632, new Class[]{List.class, com.http.lib.model.SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                LinkedList<String> linkedList = new LinkedList<String>(originHostList);
                // A copy of originHostList is reordered against the registration list, which is
                // the same list getUrls returns.
                GSCBaseConfig.getInstance().reorderList(GSCBaseConfig.getInstance().getRegHosts(), linkedList);
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16629, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        // Returns the same shared list that moveToBack and reorderList act on above, without
        // copying it.
        return GSCBaseConfig.getInstance().getRegHosts();
    }
}
