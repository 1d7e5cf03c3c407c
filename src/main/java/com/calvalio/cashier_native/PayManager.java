/*
 * Runs the payment of one cashier order: picks the pay task of the chosen mode, starts it with
 * the submit reply, forwards every outcome to the cashier (on the main thread, through
 * PayResultCallbackWrapper), and schedules the background order polls.
 */
package com.calvalio.cashier_native;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvalio.base.model.OrderReqModel;
import com.calvalio.cashier_native.model.OrderResultModel;
import com.calvalio.cashier_native.model.PayOrderModel;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cashier_native.task.AlipayTask;
import com.calvalio.cashier_native.task.PayTask;
import com.calvalio.cashier_native.task.PaypalTask;
import com.calvalio.cashier_native.task.WechatTask;
import com.calvalio.cashier_native.task.callback.IPayResultCallback;
import com.calvalio.cashier_native.task.callback.PayResultCallbackWrapper;
import com.calvalio.cashier_native.task.callback.TaskRunnable;

public class PayManager {
    public final Activity activity;
    public final OrderReqModel orderReqModel;
    public final PayOrderModel payOrderModel;
    public PaySubmitModel paySubmitModel;
    public PayTask currentPayTask;
    private IPayResultCallback callback;
    private boolean destroyed;
    private boolean startPayCalled;
    private boolean backgroundStopped;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PayManager(Activity activity, OrderReqModel orderReqModel, PayOrderModel payOrderModel) {
        this.activity = activity;
        this.orderReqModel = orderReqModel;
        this.payOrderModel = payOrderModel;
    }

    public void registerPayCallback(IPayResultCallback payCallback) {
        callback = new PayResultCallbackWrapper(payCallback, this);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isStartPayCalled() {
        return startPayCalled;
    }

    /** A result of this order with the given code and message. */
    public OrderResultModel result(String code, String msg) {
        return OrderResultModel.close(code, msg, payOrderModel, orderReqModel);
    }

    /** Ends the cashier: "0" is paid, anything else reaches the game as that failure. */
    public void closePay(String code, String msg) {
        if (callback != null) {
            callback.payResult(PayResult.CLOSE, result(code, msg));
        }
    }

    public void payFailed(String code, String msg) {
        if (callback != null) {
            callback.payResult(PayResult.FAIL, result(code, msg));
        }
    }

    public void createPayTask(String payModeId) {
        if ("2".equals(payModeId)) {
            currentPayTask = new AlipayTask(payModeId, "quickpay_alipay", this);
        } else if ("22".equals(payModeId)) {
            currentPayTask = new AlipayTask(payModeId, "quickpay_alipay_hb", this);
        } else if ("13".equals(payModeId)) {
            currentPayTask = new WechatTask(payModeId, "quickpay_wechat", false, this);
        } else if ("17".equals(payModeId)) {
            currentPayTask = new WechatTask(payModeId, "quickpay_wechath5", true, this);
        } else if ("9".equals(payModeId)) {
            currentPayTask = new PaypalTask(payModeId, "quick_paypal", this);
        } else {
            currentPayTask = null;
        }
    }

    public void startPay(PaySubmitModel submit) {
        startPayCalled = true;
        paySubmitModel = submit;
        backgroundStopped = false;
        if (currentPayTask == null) {
            payFailed("-1", "暂不支持该支付方式");
            return;
        }
        currentPayTask.pay(activity, submit, callback);
    }

    public boolean isWechatPay() {
        return currentPayTask instanceof WechatTask;
    }

    public boolean isWechatSDKPay() {
        return isWechatPay() && !((WechatTask) currentPayTask).isH5();
    }

    public boolean isWechatH5Pay() {
        return isWechatPay() && ((WechatTask) currentPayTask).isH5();
    }

    /**
     * Polls after firstDelay, then every interval, maxTimes in all; each poll runs the task as a
     * background query. With isDialogShow the task hears the end of the polls as a dialog step.
     */
    public void scheduleBackgroundTask(final TaskRunnable task, int firstDelay, final int interval, final int maxTimes, final boolean isDialogShow) {
        cancelBackgroundTask();
        handler.postDelayed(new Runnable() {
            private int runs;

            @Override
            public void run() {
                if (destroyed || backgroundStopped) {
                    return;
                }
                task.run(false, true);
                if (++runs < maxTimes) {
                    handler.postDelayed(this, interval);
                } else if (isDialogShow) {
                    task.run(true, true);
                }
            }
        }, firstDelay);
    }

    public void cancelBackgroundTask() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Cancels the polls and keeps them off until the next payment starts. */
    public void stopAndCancelBackgroundTask() {
        backgroundStopped = true;
        cancelBackgroundTask();
    }

    public boolean shouldRunBackgroundTask() {
        return !destroyed && !backgroundStopped && paySubmitModel != null && !TextUtils.isEmpty(paySubmitModel.query_token);
    }

    public String payName() {
        return currentPayTask == null ? "" : currentPayTask.payName();
    }

    public String payId() {
        return currentPayTask == null ? "" : currentPayTask.payId();
    }

    public void destroy() {
        destroyed = true;
        cancelBackgroundTask();
    }
}
