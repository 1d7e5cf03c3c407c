/*
 * Queries "/api/group/contact/query" through Base2Model and unwraps the response envelope before
 * handing it on. A body must first pass the JSON-object check and then be parsed into
 * BaseRespModel. Only when its data field is itself a JSON object is that field's text delivered
 * through onSuccess. Each failure code marks where parsing stopped: -10001 for a body that is not
 * a JSON object, -10002 for a null envelope or data that is missing or not an object, and the HTTP
 * library's own code for transport errors. onComplete is called once, after whichever outcome
 * occurs.
 */
package com.calvalio.premuim;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.BaseRespModel;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class PremiumQueryModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Map<String, Object> map, final ModelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 16744, new Class[]{Map.class, ModelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.execute(map, "/api/group/contact/query", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.http.lib.callback.StringCallback
            public void onError(Request request, HttpException httpException) {
                // A supported patch result skips the whole error handling, including onComplete.
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 16746, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport errors keep the library's error code, so they never collide with the
                // -10001 and -10002 codes produced below.
                callback.onFailure(com.calvalio.base.ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 16745, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (CommonTools.checkIsJSONObject(response)) {
                    // A null parse result does not throw; it falls through to the -10002 failure
                    // below.
                    BaseRespModel baseRespModel = (BaseRespModel) new Gson().fromJson(response, BaseRespModel.class);
                    if (baseRespModel != null) {
                        JsonElement jsonElement = baseRespModel.data;
                        // Example: {"data":[1,2]} passes the object check, but its data is an
                        // array, so it ends as -10002. {"data":{"a":1}} delivers the string
                        // {"a":1}.
                        if (jsonElement != null && jsonElement.isJsonObject()) {
                            // If toString or the caller's onSuccess throws, the throw is caught
                            // and reported as -10001, so the caller may see onSuccess start and
                            // then onFailure before onComplete.
                            try {
                                callback.onSuccess(baseRespModel.data.toString());
                            } catch (Throwable unused) {
                                callback.onFailure(com.calvalio.base.ErrorMessageHelper.build("", "", "-10001"), -10001);
                            }
                            // Returning right after this call keeps onComplete from running a
                            // second time at the end of the method.
                            callback.onComplete();
                            return;
                        }
                    }
                    callback.onFailure(com.calvalio.base.ErrorMessageHelper.build("", "", "-10002"), -10002);
                } else {
                    callback.onFailure(com.calvalio.base.ErrorMessageHelper.build("", "", "-10001"), -10001);
                }
                callback.onComplete();
            }

            // The untyped overload casts to String and reuses the typed handler, so both entry
            // points parse the body the same way.
            @Override // com.http.lib.callback.StringCallback
            public void onSuccess(Request request, Object obj) {
                if (PatchProxy.proxy(new Object[]{request, obj}, this, changeQuickRedirect, false, 16747, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) obj);
            }
        });
    }

    /**
     * The hosts come from the shared GSCBaseConfig list, the same one PremiumEventUpdateModel
     * uses.
     */
    @Override // com.calvalio.base.mvp.Base2Model
    public List<String> getUrls() {
        return GSCBaseConfig.gpApiHosts;
    }
}
