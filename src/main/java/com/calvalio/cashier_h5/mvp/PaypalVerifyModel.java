/*
 * The PayPal verification of an H5 cashier order (paypal_verify); payType names the PayPal mode.
 */
package com.calvalio.cashier_h5.mvp;

import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.RequestCallback;

import java.util.Map;

public class PaypalVerifyModel extends H5PayModel {

    public void execute(String payType, Map<String, Object> params, RequestCallback callback) {
        params.put("pay_type", payType);
        post(CommonInterface.PAY_PAL_VERIFY, params, callback);
    }
}
