/*
 * One pay channel: starts the channel's SDK with the submit reply's pay_params and reports the
 * channel's answer through the callback.
 */
package com.calvalio.cashier_native.task;

import android.app.Activity;

import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cashier_native.task.callback.IPayResultCallback;

public abstract class PayTask {
    private final String payId;
    private final String payName;

    protected PayTask(String payId, String payName) {
        this.payId = payId;
        this.payName = payName;
    }

    public String payId() {
        return payId;
    }

    public String payName() {
        return payName;
    }

    public abstract void pay(Activity activity, PaySubmitModel submit, IPayResultCallback callback);
}
