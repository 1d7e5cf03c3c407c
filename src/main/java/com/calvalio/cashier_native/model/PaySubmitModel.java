/*
 * Reply of the pay submit: the token to query the order with, and the parameters the chosen
 * channel's SDK takes (the server may switch the pay mode).
 */
package com.calvalio.cashier_native.model;

import com.calvalio.base.model.BaseResModel;

import java.util.Map;

public class PaySubmitModel extends BaseResModel {
    public String query_token;
    public String pay_mode_id;
    public Map<String, String> pay_params;
}
