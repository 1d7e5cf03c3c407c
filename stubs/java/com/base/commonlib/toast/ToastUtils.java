// Stand-in for the common library's toast helper: shows short toasts on the main thread with the application context.
package com.base.commonlib.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile Application application;
    private static volatile boolean allowQueue = true;
    private static Toast current;

    private final Application pending;
    private boolean pendingAllowQueue = true;

    private ToastUtils(Application application) {
        this.pending = application;
    }

    public static ToastUtils init(Application application) {
        return new ToastUtils(application);
    }

    /** false: a new toast replaces the one on screen instead of waiting behind it. */
    public ToastUtils setAllowQueue(boolean allow) {
        this.pendingAllowQueue = allow;
        return this;
    }

    public void apply() {
        allowQueue = pendingAllowQueue;
        application = pending;
    }

    public static void showToast(final String message) {
        final Application app = application;
        if (app == null || message == null || message.isEmpty()) {
            Log.w("ToastUtils", "not shown: " + message);
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!allowQueue && current != null) {
                    current.cancel();
                }
                current = Toast.makeText(app, message, Toast.LENGTH_SHORT);
                current.show();
            }
        });
    }
}
