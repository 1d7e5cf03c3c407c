/*
 * Reply of the H5 cashier's order request: the SDK's order number, what is bought and its price as
 * the server gives them, and its PayPal payment.
 */
package com.calvalio.cashier_h5.model;

import com.calvalio.base.model.BaseResModel;

public class AddOrderResModel extends BaseResModel {
    public String order_no;
    public String payment_id;
    public String product_name;
    public String money_yuan;
}
