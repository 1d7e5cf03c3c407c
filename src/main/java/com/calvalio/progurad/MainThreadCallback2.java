/*
 * Wraps a ResultCallback so that each outcome reaches the wrapped callback on the Android main
 * thread, while success and failure are also reported to LogReporter under the wrapper's tag.
 * Every method first asks PatchProxy whether the call is supported; if it is, the method does
 * nothing else. Delivery goes through runOnMainThread. That method runs the task at once when it
 * is already on the main looper and otherwise posts it to one shared handler, so callers may
 * report from any thread.
 */
package com.calvalio.progurad;

import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class MainThreadCallback2<T> implements ResultCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once from the main looper when the class loads, and shared by every instance and by
     * runOnMainThread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * May be null; then nothing is delivered, but success and failure are still reported.
     */
    public final ResultCallback<T> delegate;
    public String tag;

    public MainThreadCallback2(String str, ResultCallback<T> resultCallback) {
        this.delegate = resultCallback;
        this.tag = str;
    }

    @Override
    public void onSuccess(final T result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11637, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.delegate != null) {
            runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11641, new Class[0], Void.TYPE).isSupported) {
                        MainThreadCallback2.this.delegate.onSuccess(result);
                    }
                }
            });
        }
        // Reports status 1 with an empty message and code 0 on the calling thread, whether or not
        // a delegate exists, so it can run before a posted delegate call.
        LogReporter.report(this.tag, 1, "", 0);
    }

    @Override
    public void onFailure(String str, final int i) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, 11638, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.delegate != null) {
            runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11642, new Class[0], Void.TYPE).isSupported) {
                        // The delegate gets a fixed message instead of str; only the code i is
                        // passed through, and the original str goes only to the report below.
                        MainThreadCallback2.this.delegate.onFailure("日程添加失败", i);
                    }
                }
            });
        }
        // Status 0 marks failure here and keeps the caller's own message and code.
        LogReporter.report(this.tag, 0, str, i);
    }

    @Override
    public void onComplete() {
        // Completion is delivered but never reported, unlike the other two outcomes.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11639, new Class[0], Void.TYPE).isSupported && this.delegate != null) {
            runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11643, new Class[0], Void.TYPE).isSupported) {
                        MainThreadCallback2.this.delegate.onComplete();
                    }
                }
            });
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, (Object) null, changeQuickRedirect, true, 11640, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            // Comparing loopers tells whether this is the main thread; when it is, the delegate
            // has already run by the time the outcome method returns.
            if (Looper.myLooper() == mainHandler.getLooper()) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
        }
    }
}
