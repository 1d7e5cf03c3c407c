/*
 * Reply of the PayPal verification: PayPal's status of the payment.
 */
package com.calvalio.cashier_h5.model;

import com.calvalio.base.model.BaseResModel;

public class PaypalResModel extends BaseResModel {
    public String paypal_status;
}
