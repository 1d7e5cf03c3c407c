/*
 * Sends the payment permission check to the can_pay path and turns the raw HTTP outcome into calls
 * on a ModelCallback. The response callback always calls onComplete before the success or failure
 * call, so a caller can close progress UI first. A body that is not a JSON object is reported as
 * failure code -10001. Line-switch events and host bookkeeping go through the shared GSCBaseConfig
 * pay host list, the same list getUrls hands out.
 */
package com.calvalio.minor_anti_pay.mvp;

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

/**
 * @Description: 防沉迷支付校验请求
 */
public class AntiPayModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Map<String, Object> params, final ModelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 16209, new Class[]{Map.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, "/api/client/can_pay", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 16211, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onComplete();
                // Only a JSON object body counts as success. Anything else is reported through
                // onFailure even though the HTTP call itself succeeded.
                if (!CommonTools.checkIsJSONObject(response)) {
                    GSCBaseConfig instance = GSCBaseConfig.getInstance();
                    instance.moveToBack(instance.getPayHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 16212, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onComplete();
                // The HttpException's own error code is passed on unchanged, alongside a message
                // built from the exception.
                callback.onFailure(ErrorMessageHelper.fromException(e), e.getErrorCode());
            }

            @Override
            public void switchLines(List<String> urls, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{urls, switchState}, this, changeQuickRedirect, false, 16213, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                GSCBaseConfig instance = GSCBaseConfig.getInstance();
                // The incoming URLs are copied into a new LinkedList before reordering, so the
                // config works on a separate copy rather than on the list it was given.
                instance.reorderList(instance.getPayHosts(), new LinkedList<>(urls));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16210, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns the shared pay host list from the config singleton, the same list the callbacks
        // above reorder.
        return GSCBaseConfig.getInstance().getPayHosts();
    }
}
