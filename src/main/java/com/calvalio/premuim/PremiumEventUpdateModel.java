/*
 * Sends a web-view event report to the "/api/sdk/web/view/event" path through Base2Model and turns
 * the HTTP outcome into ModelCallback calls. The inner StringCallback accepts a response body only
 * when CommonTools reports it as a JSON object, and passes that body through unchanged as the
 * success value. Any other body, or an HTTP error, becomes onFailure. Every path that runs its own
 * body ends with onComplete, after either onSuccess or onFailure.
 */
package com.calvalio.premuim;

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

public class PremiumEventUpdateModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Map<String, Object> map, final ModelCallback<String> callback) {
        // When the patch proxy reports the call as supported, the request is never sent and the
        // callback receives no calls at all.
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 16740, new Class[]{Map.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.execute(map, "/api/sdk/web/view/event", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.http.lib.callback.StringCallback
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 16742, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The HTTP library's own error code is passed through as the int, and
                // ErrorFormatter builds the message.
                callback.onFailure(com.calvalio.base.ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 16741, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A body that is not a JSON object, such as plain text or a JSON array, is
                // reported as failure code -10001, and its text is dropped.
                if (CommonTools.checkIsJSONObject(response)) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(com.calvalio.base.ErrorMessageHelper.build("", "", "-10001"), -10001);
                }
                callback.onComplete();
            }

            // The untyped overload casts the body to String and delegates to the typed one, so a
            // non-String body would throw ClassCastException here.
            @Override // com.http.lib.callback.StringCallback
            public void onSuccess(Request request, Object obj) {
                if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 16743, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) obj);
            }
        });
    }

    /**
     * The hosts come from the shared GSCBaseConfig.gpApiHosts list, which PremiumQueryModel also
     * returns.
     */
    @Override // com.calvalio.base.mvp.Base2Model
    public List<String> getUrls() {
        return GSCBaseConfig.gpApiHosts;
    }
}
