/*
 * What a pay task reports back to the cashier: the channel result, the loading state and the
 * moment the channel's own page opened.
 */
package com.calvalio.cashier_native.task.callback;

import com.calvalio.cashier_native.PayManager;
import com.calvalio.cashier_native.PayResult;
import com.calvalio.cashier_native.model.OrderResultModel;

public interface IPayResultCallback {
    void payResult(PayResult payResult, OrderResultModel model);

    void showPayLoading();

    void hidePayLoading();

    void successToPayChannel();

    PayManager getPayManager();
}
