/*
 * Wraps a ResultCallback so that its completion, failure and success calls run on the main thread.
 * Each result is also logged through LogReporter under the given tag. Each method hands the
 * delegate call to runOnMain, which runs it at once on the main thread or posts it there
 * otherwise. Logging happens on the calling thread after that hand-off, and onComplete is
 * forwarded but not logged.
 */
package com.calvalio.progurad;

import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 主线程回调包装器：确保回调始终在主线程执行
 */
public class MainThreadCallback<T> implements ResultCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 主线程 Handler，基于主 Looper 创建
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * May be null; then nothing is dispatched, but successes and failures are still logged.
     */
    public final ResultCallback<T> callback;
    public String tag;

    public MainThreadCallback(String tag, ResultCallback<T> callback) {
        this.callback = callback;
        this.tag = tag;
    }


    @Override
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            runOnMain(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11636, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onComplete();
                }
            });
        }
    }

    @Override
    public void onFailure(String errorMsg, int code) {
        if (PatchProxy.proxy(new Object[]{errorMsg, new Integer(code)}, this, changeQuickRedirect, false, 11631, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            runOnMain(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11635, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onFailure("未开启日历权限", code);
                }
            });
        }
        // Failure is logged with status 0 and the original message and code, even when no callback
        // is set.
        LogReporter.report(tag, 0, errorMsg, code);
    }

    @Override
    public void onSuccess(final T data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11630, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            // data is final so the posted Runnable can pass it to the delegate later.
            runOnMain(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11634, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onSuccess(data);
                }
            });
        }
        // Success is logged with status 1, an empty message and code 0; from a background thread
        // this may run before the posted callback has.
        LogReporter.report(tag, 1, "", 0);
    }

    /**
     * 在主线程执行 Runnable
     * 若当前已在主线程则直接执行，否则 post 到主线程队列
     */
    public static void runOnMain(Runnable action) {
        if (PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 11633, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Compares loopers rather than threads; mainHandler is static, so every instance posts to
        // the same main queue.
        if (Looper.myLooper() == mainHandler.getLooper()) {
            // 当前就在主线程，直接执行，省去不必要的队列等待
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}
