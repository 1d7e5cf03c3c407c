/*
 * Requests of the native cashier to the pay hosts: the order, the submit, the order query, the
 * channel consult and trigger, and the cashier configuration. A reply that is not a JSON object
 * fails with -10001.
 */
package com.calvalio.cashier_native.mvp;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CashierNativeModel extends Base2Model {

    public void executeCreateOrder(Map<String, Object> params, ModelCallback<String> callback) {
        post(CommonInterface.PAY_NATIVE, params, callback);
    }

    public void executeSubmit(Map<String, Object> params, ModelCallback<String> callback) {
        post(CommonInterface.PAY_NATIVE_SUBMIT, params, callback);
    }

    public void executeQueryOrder(Map<String, Object> params, ModelCallback<String> callback) {
        post(CommonInterface.PAY_NATIVE_QUERY_ORDER, params, callback);
    }

    public void executeChannelConsultV2(Map<String, Object> params, ModelCallback<String> callback) {
        post(CommonInterface.PAY_CHANNEL_CONSULT_V2, params, callback);
    }

    public void executeMarketingTrigger(Map<String, Object> params) {
        post(CommonInterface.PAY_TRIGGER_V2, params, null);
    }

    public void executeConfig(Map<String, Object> params, ModelCallback<String> callback) {
        post(CommonInterface.PAY_CONFIG, params, callback);
    }

    private void post(String path, Map<String, Object> params, final ModelCallback<String> callback) {
        execute(params, path, new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                if (callback == null) {
                    return;
                }
                if (CommonTools.checkIsJSONObject(response)) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (callback == null) {
                    return;
                }
                callback.onFailure(ErrorMessageHelper.fromException(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getPayHosts();
    }
}
