/*
 * Requests of the native cashier to the pay hosts: the order, the submit, the order query, the
 * channel consult and trigger, and the cashier configuration, posted as H5PayModel posts them.
 */
package com.calvalio.cashier_native.mvp;

import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.cashier_h5.mvp.H5PayModel;

import java.util.Map;

public class CashierNativeModel extends H5PayModel {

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
}
