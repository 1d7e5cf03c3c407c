/*
 * Alipay (and Alipay instalments): runs the Alipay SDK off the main thread with pay_params
 * order_info; 9000 paid, 6001 cancelled, 8000/6004 not known yet, anything else failed.
 */
package com.calvalio.cashier_native.task;

import android.app.Activity;

import com.calvalio.cashier_native.PayManager;
import com.calvalio.cashier_native.PayResult;
import com.calvalio.cashier_native.model.OrderResultModel;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cashier_native.task.callback.IPayResultCallback;

import java.util.Map;

/**
 * Converts the Alipay SDK's result map into a PayResult and an OrderResultModel built by the
 * PayManager.
 */
public class AlipayTask extends PayTask {
    private final PayManager manager;

    public AlipayTask(String payId, String payName, PayManager manager) {
        super(payId, payName);
        this.manager = manager;
    }

    @Override
    public void pay(final Activity activity, final PaySubmitModel submit, final IPayResultCallback callback) {
        // payV2 waits for the Alipay flow to end, so it runs on its own thread named "alipay";
        // every callback below is also called from that thread, not from the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The channel is reported as reached before the SDK call, so this happens before
                // the user has paid or cancelled.
                callback.successToPayChannel();
                Map<String, String> result = new com.alipay.sdk.app.PayTask(activity).payV2(submit.pay_params.get("order_info"), true);
                String status = result == null ? null : result.get("resultStatus");
                String memo = result == null ? null : result.get("memo");
                // A missing map or missing resultStatus gives code "-1", which falls to the
                // failure branch. The model is built once for all four outcomes, with the memo as
                // its message.
                OrderResultModel model = manager.result(status == null ? "-1" : status, memo);
                if ("9000".equals(status)) {
                    callback.payResult(PayResult.SUCCESS, model);
                } else if ("6001".equals(status)) {
                    callback.payResult(PayResult.CANCEL, model);
                } else if ("8000".equals(status) || "6004".equals(status)) {
                    callback.payResult(PayResult.UNKNOWN, model);
                } else {
                    // Only a failure replaces the message: an empty or missing memo becomes a
                    // fixed failure text, while the other outcomes keep the memo as given.
                    model.msg = memo == null || memo.isEmpty() ? "支付失败" : memo;
                    callback.payResult(PayResult.FAIL, model);
                }
            }
        }, "alipay").start();
    }
}
