/*
 * Initialises the floating-ball control, asks it for its plugin and finishes the step on whichever
 * comes first: the plugin answer or a 3-second timeout on the main thread. Either path fires the
 * "key_floating" callback with an empty Bundle and then finishes.
 */
package com.calvalio.route_service.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.floatball.api.FloatBallControl;

import java.util.concurrent.atomic.AtomicBoolean;

public class InitFloatingBallRouteService extends BaseRouteProcessService {

    public Handler handler;
    public Runnable timeoutRunnable;
    /**
     * Makes only the first of plugin answer and timeout take effect; it is reset at the start of
     * each process run.
     */
    public final AtomicBoolean callbackState = new AtomicBoolean(false);

    @Override
    public String name() {
        return "/init/floating_ball";
    }

    @Override
    public void process() {
        callbackState.set(false);
        FloatBallControl.getInstance().init();
        FloatBallControl.getInstance().requestPlugin(new FloatBallControl.Callback() {
            @Override
            public void result(Object result) {
                onBallResult((Boolean) result);
            }

            public void onBallResult(Boolean hasPlugin) {
                // If requestPlugin answers synchronously, handler is still null here. The timeout
                // is then posted below anyway, and its later run returns early because
                // callbackState is already true.
                if (handler != null && timeoutRunnable != null) {
                    handler.removeCallbacks(timeoutRunnable);
                }
                callbackAndFinish();
            }
        });

        handler = new Handler(Looper.getMainLooper());
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                callbackAndFinish();
            }
        };
        // 3000 ms, posted to the main looper, so the timeout runs on the main thread.
        handler.postDelayed(timeoutRunnable, 3000);
    }

    // 插件回调与超时只会生效一次
    private void callbackAndFinish() {
        if (callbackState.getAndSet(true)) {
            return;
        }
        Bundle extras = new Bundle();
        CallbackManager.getInstance().getCallback().callback("key_floating", extras);
        notifyFinish();
    }

}
