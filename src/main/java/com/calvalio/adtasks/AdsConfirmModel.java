/*
 * Posts an order-confirmation request to the game-data API hosts and reports the result to a
 * caller's callback, retrying on failure. confirmOrders wraps the caller's callback in an
 * intermediate callback. On failure, that wrapper calls confirmOrders again with one fewer retry,
 * and it only forwards the failure once no retries remain. The HTTP callback sorts each response.
 * Transport errors and bodies that are not a JSON object go to the failure path, non-JSON bodies
 * with code -10001. JSON object bodies go to success, and completion is signalled after either.
 */
package com.calvalio.adtasks;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class AdsConfirmModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.gameDataApiHosts;
    }

    /**
     * retryCount is the number of extra attempts after the first, so with retryCount 2 a failing
     * confirmation is sent up to three times, each time with the same map and original callback.
     */
    public void confirmOrders(final Map<String, Object> map, final ModelCallback<String> callback, final int retryCount) {
        // When the proxy result reports the call as supported, the request is skipped and nothing
        // reaches callback.
        if (PatchProxy.proxy(new Object[]{map, callback, new Integer(retryCount)}, this, changeQuickRedirect, false, 12735,
                new Class[]{Map.class, ModelCallback.class, int.class}, void.class).isSupported) {
            return;
        }
        final ModelCallback<String> callbackWrapper = new ModelCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void notifySuccess(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 12736,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // callback may be null, in which case the wrapper drops results without reporting
                // them.
                if (callback != null) {
                    callback.onSuccess(s);
                }
            }

            @Override
            public void onFailure(String errorMessage, int code) {
                if (PatchProxy.proxy(new Object[]{errorMessage, new Integer(code)}, this, changeQuickRedirect, false, 12737,
                        new Class[]{String.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Retry the request until the remaining attempts are used up
                if (retryCount > 0) {
                    // Each retry passes the original callback rather than this wrapper, so every
                    // attempt builds a new wrapper holding its own lower count, and the recursion
                    // stops once the count reaches zero.
                    confirmOrders(map, callback, retryCount - 1);
                } else {
                    if (callback != null) {
                        callback.onFailure(errorMessage, code);
                    }
                }
            }

            @Override
            public void onSuccess(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12739,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                notifySuccess(data);
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12738, new Class[0], void.class).isSupported) {
                    return;
                }
                // This runs after every attempt, including attempts that led to a retry, so a
                // caller can receive onComplete more than once for one confirmOrders call.
                if (callback != null) {
                    callback.onComplete();
                }
            }
        };
        execute(map, "/callback/custom/confirm/orders", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 12741,
                        new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                    return;
                }
                callbackWrapper.onFailure(com.calvalio.base.ErrorMessageHelper.fromException(exception), exception.getErrorCode());
                callbackWrapper.onComplete();
            }

            @Override
            public void onSuccess(Request request, String data) {
                if (PatchProxy.proxy(new Object[]{request, data}, this, changeQuickRedirect, false, 12740,
                        new Class[]{Request.class, String.class}, void.class).isSupported) {
                    return;
                }
                // A successful response whose body is not a JSON object counts as a failure with
                // code -10001, so it also uses up a retry.
                if (!CommonTools.checkIsJSONObject(data)) {
                    callbackWrapper.onFailure(com.calvalio.base.ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callbackWrapper.onSuccess(data);
                }
                // Completion is sent once per response, after the success or failure call.
                callbackWrapper.onComplete();
            }
        });
    }
}
