/*
 * The result the cashier hands on to the game: code ("0" paid), message, the game's trade number
 * and the SDK's order number.
 */
package com.calvalio.cashier_native.model;

import com.calvalio.base.model.OrderReqModel;

public class OrderResultModel {
    public String code;
    public String msg;
    public String out_trade_no;
    public String bs_trade_no;

    public static OrderResultModel close(String code, String msg, PayOrderModel payOrderModel, OrderReqModel orderReqModel) {
        OrderResultModel model = new OrderResultModel();
        model.code = code;
        model.msg = msg;
        model.out_trade_no = orderReqModel == null ? "" : orderReqModel.getOut_trade_no();
        model.bs_trade_no = payOrderModel == null ? "" : payOrderModel.order_no;
        return model;
    }

    /** The user left the cashier without paying. */
    public static OrderResultModel cancel(PayOrderModel payOrderModel, OrderReqModel orderReqModel) {
        return close("1000", "用户取消支付", payOrderModel, orderReqModel);
    }
}
