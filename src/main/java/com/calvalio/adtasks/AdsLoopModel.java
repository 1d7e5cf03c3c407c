/*
 * Fetches pending orders from the game-data API hosts with a GET request and passes the raw
 * response text to the caller's callback. A transport error reports the library's message and
 * error code, and a body that is not a JSON object reports code -10001. A JSON object body is
 * passed through unparsed, and onComplete follows each of these outcomes.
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

public class AdsLoopModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.gameDataApiHosts;
    }

    /**
     * callback is invoked without a null check, so a caller must supply one, and map is handed to
     * executeGet unchanged.
     */
    public void execute(Map<String, Object> map, final ModelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 12743,
                new Class[]{Map.class, ModelCallback.class}, void.class).isSupported) {
            return;
        }
        executeGet(map, "/callback/custom/get/orders", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 12745,
                        new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                    return;
                }
                callback.onFailure(com.calvalio.base.ErrorMessageHelper.fromException(exception), exception.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String data) {
                if (PatchProxy.proxy(new Object[]{request, data}, this, changeQuickRedirect, false, 12744,
                        new Class[]{Request.class, String.class}, void.class).isSupported) {
                    return;
                }
                // Only the shape of the body is checked, and the string is passed on as-is, so any
                // parsing is left to the caller.
                if (!CommonTools.checkIsJSONObject(data)) {
                    callback.onFailure(com.calvalio.base.ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(data);
                }
                callback.onComplete();
            }
        });
    }
}
