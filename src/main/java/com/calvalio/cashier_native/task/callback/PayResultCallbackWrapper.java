/*
 * Wraps another IPayResultCallback so every forwarded call runs on the Android main thread, and
 * reports pay-task outcomes to tracking along the way. payResult and successToPayChannel call
 * track on the caller's thread first. They then hand the delegate call to post, which runs it
 * inline on the main looper and queues it on mainHandler otherwise. The loading calls go through
 * post without tracking. Each method first asks PatchProxy; when the result reports isSupported it
 * returns at once, and getPayManager returns that result.
 */
package com.calvalio.cashier_native.task.callback;

import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.calvalio.base.track.TrackParams;
import com.calvalio.cashier_native.PayManager;
import com.calvalio.cashier_native.PayResult;
import com.calvalio.cashier_native.model.OrderResultModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class PayResultCallbackWrapper implements IPayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives every forwarded call; when null, calls are dropped after any tracking has happened.
     */
    public final IPayResultCallback payCallbackResult;
    /**
     * Used only to add the current task's details to tracking events; getPayManager does not
     * return it.
     */
    public final PayManager payManager;
    /**
     * Bound to the main looper, so posted Runnables run on the main thread in posting order.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public PayResultCallbackWrapper(IPayResultCallback payCallbackResult, PayManager payManager) {
        this.payCallbackResult = payCallbackResult;
        this.payManager = payManager;
    }

    @Override
    public PayManager getPayManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15424, new Class[0],
                PayManager.class);
        if (result.isSupported) {
            return (PayManager) result.result;
        }
        // Asks the delegate instead of returning the payManager field, so a null delegate gives
        // null even when a PayManager was passed in.
        IPayResultCallback payCallbackResult = this.payCallbackResult;
        if (payCallbackResult != null) {
            return payCallbackResult.getPayManager();
        }
        return null;
    }

    @Override
    public void hidePayLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15422, new Class[0], void.class).isSupported) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15429, new Class[0], void.class).isSupported) {
                    return;
                }
                if (payCallbackResult != null) {
                    payCallbackResult.hidePayLoading();
                }
            }
        });
    }

    @Override
    public void payResult(final PayResult payResult, final OrderResultModel model) {
        if (PatchProxy.proxy(new Object[]{payResult, model}, this, changeQuickRedirect, false, 15420,
                new Class[]{PayResult.class, OrderResultModel.class}, void.class).isSupported) {
            return;
        }
        // Tracking runs synchronously before dispatch, so the event is reported even while the
        // delegate call is still queued; the enum constant's name becomes the result value.
        track(payResult.name(), new TrackParams.Builder().put("message", model.msg).put("code", model.code).put("out_trade_no", model.out_trade_no).put("bs_trade_no", model.bs_trade_no).build());

        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15427, new Class[0], void.class).isSupported) {
                    return;
                }
                if (payCallbackResult != null) {
                    payCallbackResult.payResult(payResult, model);
                }
            }
        });

    }

    public void post(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 15425,
                new Class[]{Runnable.class}, void.class).isSupported) {
            return;
        }
        // On the main thread the delegate has already been called when post returns; from any
        // other thread the call is queued and post returns immediately.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public void showPayLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15421, new Class[0], void.class).isSupported) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15428, new Class[0], void.class).isSupported) {
                    return;
                }
                if (payCallbackResult != null) {
                    payCallbackResult.showPayLoading();
                }
            }
        });
    }

    @Override
    public void successToPayChannel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15423, new Class[0], void.class).isSupported) {
            return;
        }
        track("successToPayChannel", null);

        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15430, new Class[0], void.class).isSupported) {
                    return;
                }
                if (payCallbackResult != null) {
                    payCallbackResult.successToPayChannel();
                }
            }
        });
    }

    public void track(String result, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{result, params}, this, changeQuickRedirect, false, 15426,
                new Class[]{String.class, Map.class}, void.class).isSupported) {
            return;
        }
        // Any Throwable while building or reporting the event is caught and dropped, so tracking
        // never stops the delegate from being called.
        try {
            Map<String, String> trackParams = new HashMap<>();
            trackParams.put("result", result);
            // Caller params go in after result, so a "result" key in params replaces it.
            if (params != null && !params.isEmpty()) {
                trackParams.putAll(params);
            }

            // Task fields go in last and override same-named caller params; they are left out when
            // there is no PayManager or no current task.
            if (payManager != null && payManager.currentPayTask != null) {
                trackParams.put("payName", payManager.currentPayTask.payName());
                trackParams.put("payId", payManager.currentPayTask.payId());
                trackParams.put("order_no", payManager.payOrderModel.order_no);
            }
            Track.getInstance().reportCustomEvent(true, "native_pay", "pay_task_result", "", "3", trackParams);
        } catch (Throwable throwable) {
        }
    }

}
