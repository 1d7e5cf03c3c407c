/*
 * Fetches the callback strategy from the game-data API hosts with a GET request and gives the
 * caller only the data member of the response envelope, as a JSON string. The body must first be a
 * JSON object, or the result is failure code -10001. Gson then maps it to BaseRespModel, whose
 * data must itself be a JSON object, or the result is code -10002. Every outcome, including
 * transport errors, ends with onComplete.
 */
package com.calvalio.adtasks;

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

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class AdsStrategyModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.gameDataApiHosts;
    }

    /**
     * callback is used without a null check, so a caller must supply a non-null one.
     */
    public void execute(Map<String, Object> map, final ModelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{map, callback}, this, changeQuickRedirect, false, 12747,
                new Class[]{Map.class, ModelCallback.class}, void.class).isSupported) {
            return;
        }
        executeGet(map, "/cb/sdk_api/callback_strategy", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 12749,
                        new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                    return;
                }
                callback.onFailure(com.calvalio.base.ErrorMessageHelper.fromException(exception), exception.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String data) {
                if (PatchProxy.proxy(new Object[]{request, data}, this, changeQuickRedirect, false, 12748,
                        new Class[]{Request.class, String.class}, void.class).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(data)) {
                    callback.onFailure(com.calvalio.base.ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    // A body such as {"data":{"k":1}} passes and the caller receives {"k":1},
                    // while {"data":[1]} or a body with no data field fails with -10002.
                    BaseRespModel model = new Gson().fromJson(data, BaseRespModel.class);
                    if (model == null || model.data == null || !model.data.isJsonObject()) {
                        callback.onFailure(com.calvalio.base.ErrorMessageHelper.build("", "", String.valueOf(-10002)), -10002);
                    } else {
                        // An exception thrown inside the caller's onSuccess is caught here and
                        // reported as a -10001 failure, so that caller can get onFailure right
                        // after its onSuccess began.
                        try {
                            callback.onSuccess(model.data.toString());
                        } catch (Throwable t) {
                            callback.onFailure(com.calvalio.base.ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                        }
                    }
                }
                callback.onComplete();
            }
        });
    }
}
