/*
 * Wraps the caller's ResultCallback for one named operation: each outcome reaches it on the main
 * thread unchanged, and success and failure are reported under the name. A null callback still
 * gets the reports.
 */
package com.calvalio.progurad;

public class NamedResultCallback<T> implements ResultCallback<T> {
    public final String name;
    public final ResultCallback<T> callback;

    public NamedResultCallback(String name, ResultCallback<T> callback) {
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final T result) {
        if (callback != null) {
            MainThreadCallback2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
        LogReporter.report(name, 1, "", 0);
    }

    @Override
    public void onFailure(final String message, final int code) {
        if (callback != null) {
            MainThreadCallback2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(message, code);
                }
            });
        }
        LogReporter.report(name, 0, message, code);
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            MainThreadCallback2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete();
                }
            });
        }
    }
}
