/*
 * PayPal: the buyer approves the server's payment (pay_params payment_id) in the PayPal checkout
 * off the main thread, then the server tells its status (paypal_verify): COMPLETED is paid, a
 * closed checkout is cancelled, anything else is not known yet.
 */
package com.calvalio.cashier_native.task;

import android.app.Activity;

import com.calvalio.cashier_h5.mvp.CashierH5Presenter;
import com.calvalio.cashier_native.PayManager;
import com.calvalio.cashier_native.PayResult;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cashier_native.task.callback.IPayResultCallback;
import com.paypal.android.PayPalCheckout;

public class PaypalTask extends PayTask {
    private final PayManager manager;

    public PaypalTask(String payId, String payName, PayManager manager) {
        super(payId, payName);
        this.manager = manager;
    }

    @Override
    public void pay(final Activity activity, final PaySubmitModel submit, final IPayResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.successToPayChannel();
                String paymentId = submit.pay_params.get("payment_id");
                boolean approved = new PayPalCheckout(activity).approve(paymentId);
                String status = CashierH5Presenter.verifyPaypalStatus("paypal", manager.payOrderModel.order_no, paymentId);
                if ("COMPLETED".equals(status)) {
                    callback.payResult(PayResult.SUCCESS, manager.result("0", status));
                } else if (!approved) {
                    callback.payResult(PayResult.CANCEL, manager.result("6001", status));
                } else {
                    callback.payResult(PayResult.UNKNOWN, manager.result("-1", status));
                }
            }
        }, "paypal").start();
    }
}
