/*
 * Wraps a CallbackListener so that success and failure results reach it on the Android main
 * thread, and also sends each outcome to SmsResultReporter. notifySuccess and notifyFailure each
 * build a Runnable for the listener and pass it to runOnMainThread. That method runs the Runnable
 * inline when already on the main thread and posts it otherwise. The report is always made on the
 * calling thread.
 */
package com.calvalio.sms_verification.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.GameCallbackError;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.sms_verification.SmsResultReporter;

public class MainThreadCallback {
    public final CallbackListener listener;
    /**
     * Bound to the main Looper when the object is built, so construction works from any thread;
     * runOnMainThread compares the current Looper against this Handler's Looper.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadCallback(CallbackListener listener) {
        this.listener = listener;
    }

    public static CallbackListener getListener(MainThreadCallback callback) {
        return callback.listener;
    }

    public void notifySuccess(final Bundle bundle) {
        // Like every patched method here, returns at once when PatchProxy.proxy reports the call
        // as supported, skipping both the listener and the report.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 18375, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.listener != null) {
            this.runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18379, new Class[0], Void.TYPE).isSupported) {
                        MainThreadCallback.this.listener.onSuccess(bundle);
                    }
                }
            });
        }
        // Runs even when listener is null. When the callback was posted rather than run inline,
        // this report happens before the listener sees the result.
        SmsResultReporter.report(1, 1, "success");
    }

    public void notifyFailure(final GameCallbackError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18376, new Class[]{GameCallbackError.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.listener != null) {
            this.runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18380, new Class[0], Void.TYPE).isSupported) {
                        // Uses getMessage unless it is null or empty, then falls back to
                        // getShowMessage. The listener gets getShowCode, while the report below
                        // uses getCode and the raw getMessage.
                        String message = TextUtils.isEmpty(error.getMessage()) ? error.getShowMessage() : error.getMessage();
                        MainThreadCallback.this.listener.onFailed(new BSGameSdkError(error.getShowCode(), message));
                    }
                }
            });
        }
        SmsResultReporter.report(0, error.getCode(), error.getMessage());
    }

    public void runOnMainThread(Runnable callable) {
        if (PatchProxy.proxy(new Object[]{callable}, this, changeQuickRedirect, false, 18378, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looper.myLooper() is null on a thread without a Looper, so such threads also take the
        // post branch.
        if (Looper.myLooper() == this.mainHandler.getLooper()) {
            callable.run();
        } else {
            this.mainHandler.post(callable);
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
