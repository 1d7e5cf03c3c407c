/*
 * Reply of the cloud-game cashier's order request: the SDK's order number.
 */
package com.calvalio.yyx_cashier.model;

import com.calvalio.base.model.BaseResModel;

public class YyxAddOrderResModel extends BaseResModel {
    public String order_no;
}
