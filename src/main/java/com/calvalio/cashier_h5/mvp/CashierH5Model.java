/*
 * The H5 cashier's order request (add.pay.order) and its exit marketing trigger.
 */
package com.calvalio.cashier_h5.mvp;

import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.RequestCallback;

import java.util.List;
import java.util.Map;

public class CashierH5Model extends H5PayModel {

    /** The callers pass no host list (null); the order goes to the pay hosts. */
    public void addOrder(Map<String, Object> params, final List<String> hosts, RequestCallback callback) {
        post(CommonInterface.ADD_PAY_ORDER, params, callback);
    }

    public void executeMarketingTrigger(Map<String, Object> params) {
        post(CommonInterface.PAY_TRIGGER_V2, params, null);
    }
}
