/*
 * Reply of the H5 cashier's order query: pay_status "1" once paid.
 */
package com.calvalio.cashier_h5.model;

import com.calvalio.base.model.BaseResModel;

public class QueryOrderResModel extends BaseResModel {
    public String pay_status;
}
