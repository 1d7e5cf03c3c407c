/*
 * The H5 cashier screen as its presenter sees it: order created, order queried or refreshed,
 * PayPal verified.
 */
package com.calvalio.cashier_h5.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.cashier_h5.model.AddOrderResModel;
import com.calvalio.cashier_h5.model.PaypalResModel;
import com.calvalio.cashier_h5.model.QueryOrderResModel;

public interface PayView extends BaseView {
    void onCreateOrderSuccess(AddOrderResModel model);

    void onCreateOrderFailed(AddOrderResModel model, boolean local);

    /**
     * payType echoes the pay type of the query, which is "h5" or "paypal" in CashierH5Activity.
     */
    void onQueryOrderSuccess(QueryOrderResModel model, String payType);

    void onQueryOrderFailed(QueryOrderResModel model, String payType);

    void onRefreshOrderSuccess(QueryOrderResModel model, String payType);

    void onRefreshOrderFailed(QueryOrderResModel model, String payType);

    /**
     * no is the order that was verified; CashierH5Activity refreshes that order, not its own
     * orderNo.
     */
    void onPaypalVerifySuccess(PaypalResModel model, String paymentId, String no);

    void onPaypalVerifyFailed(PaypalResModel model, String paymentId);
}
