/*
 * Reply of the order query: pay_status "1" once paid. The fields may also come inside data.
 */
package com.calvalio.cashier_native.model;

import com.calvalio.base.model.BaseDataModel;

public class QueryOrderResModel extends BaseDataModel<QueryOrderResModel.Data> {
    public String pay_status;

    public static class Data {
        public String pay_status;
    }
}
