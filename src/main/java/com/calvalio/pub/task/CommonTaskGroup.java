/*
 * The group of tasks that runs before the SDK initialises when hot patches take priority (the
 * cobblerPriority flag). The only such task is loading hot patches, and none is ever installed, so
 * the group finishes at once; the listener hears it on the main thread, as after real work.
 */
package com.calvalio.pub.task;

import android.os.Handler;
import android.os.Looper;

import com.base.taskcontainer.listener.TaskStateListener;

public class CommonTaskGroup {

    public void run(final TaskStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        });
    }
}
