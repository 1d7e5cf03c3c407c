/*
 * Runs the ad order loop on the main thread: one run at start, then one every interval
 * milliseconds until closed. Ticks that come while the app is in the background are skipped.
 */
package com.base.ibasetask.looper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.base.ibasetask.Lifecycle;
import com.base.ibasetask.callback.AdsTaskLoopCallback;
import com.base.ibasetask.utils.HandlerCallback;

public class AdsLooper {
    private static final int MSG_RUN = 1;

    private final long interval;
    private final AdsTaskLoopCallback callback;
    private final Lifecycle lifecycle;
    private final Handler handler;
    private boolean closed;

    /** A null lifecycle counts as always in the foreground. */
    public AdsLooper(long interval, AdsTaskLoopCallback callback, Lifecycle lifecycle) {
        this.interval = interval;
        this.callback = callback;
        this.lifecycle = lifecycle;
        this.handler = new Handler(Looper.getMainLooper(), new HandlerCallback(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return tick();
            }
        }));
    }

    public void start() {
        handler.sendEmptyMessage(MSG_RUN);
    }

    public void close() {
        closed = true;
        handler.removeMessages(MSG_RUN);
    }

    private boolean tick() {
        if (closed) {
            return true;
        }
        // The next tick is set first, so a run that throws does not end the loop; a run that
        // closes the looper removes it again.
        handler.sendEmptyMessageDelayed(MSG_RUN, interval);
        if (lifecycle == null || lifecycle.isForeground()) {
            callback.runAdsTaskLoop();
        }
        return true;
    }
}
