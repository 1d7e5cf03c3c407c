/*
 * Reply of the H5 cashier's order request: the SDK's order number and its PayPal payment.
 */
package com.calvalio.cashier_h5.model;

import com.calvalio.base.model.BaseResModel;

public class AddOrderResModel extends BaseResModel {
    public String order_no;
    public String payment_id;
}
