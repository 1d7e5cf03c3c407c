/*
 * Runs a task posted to a view and logs whatever it throws instead of letting it reach the main
 * looper.
 */
package com.calvalio.progurad;

import android.util.Log;

public class SafeRunnable implements Runnable {
    private final Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable e) {
            Log.e("SafeRunnable", "posted task failed", e);
        }
    }
}
