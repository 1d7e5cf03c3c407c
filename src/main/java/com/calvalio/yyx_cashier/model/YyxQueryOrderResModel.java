/*
 * Reply of the cloud-game cashier's order query: pay_status "1" once paid.
 */
package com.calvalio.yyx_cashier.model;

import com.calvalio.base.model.BaseResModel;

public class YyxQueryOrderResModel extends BaseResModel {
    public String pay_status;
}
