// Stand-in for the attribution config loader: there is no attribution service here, so the load ends at once and the listener hears it on the main thread.
package com.base.commonlib.config;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AttriConfigHelper {
    public interface OnCompletionListener {
        void onComplete();
    }

    public static void getConfig(String host, String productId, String configId, String sdkVersion,
                                 final OnCompletionListener listener) {
        Log.i("AttriConfigHelper", "no attribution config for product " + productId + ", config " + configId
                + ", sdk " + sdkVersion);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete();
            }
        });
    }
}
