/*
 * The H5 cashier's order query (query_pay_order).
 */
package com.calvalio.cashier_h5.mvp;

import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.RequestCallback;

import java.util.Map;

public class QueryPayOrderModel extends H5PayModel {

    /**
     * The params are posted unchanged; the reply reaches callback through H5PayModel.post, where a
     * body that is not a JSON object fails with -10001.
     */
    public void execute(Map<String, Object> params, RequestCallback callback) {
        post(CommonInterface.QUERY_PAY_ORDER, params, callback);
    }
}
