/*
 * The cloud-game cashier screen as its presenter sees it: order created, order queried, and the
 * host's pay result.
 */
package com.calvalio.yyx_cashier.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.yyx_cashier.model.YyxAddOrderResModel;
import com.calvalio.yyx_cashier.model.YyxQueryOrderResModel;

public interface PaymentView extends BaseView {
    void onAddOrderSuccess(YyxAddOrderResModel model);

    void onAddOrderFailure(YyxAddOrderResModel model, boolean local);

    void onQueryOrderSuccess(YyxQueryOrderResModel model, String payType);

    void onQueryOrderFailure(YyxQueryOrderResModel model, String payType);

    void onPayFinish(int payResult, String msg, String payType);
}
