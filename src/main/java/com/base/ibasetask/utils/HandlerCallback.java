/*
 * Wraps another Handler.Callback so that a Throwable it throws is printed and reported as a
 * tracking event instead of reaching the Handler's looper; a patch proxy may decide the result
 * first.
 */
package com.base.ibasetask.utils;

import android.os.Handler;
import android.os.Message;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.ibasetask.TaskLoader;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class HandlerCallback implements Handler.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, in which case every message falls through to the final false.
     */
    public final Handler.Callback callback;

    public HandlerCallback(Handler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Hot-patch hook: a registered patch may replace this method's result
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2290,
                new Class[]{Message.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            if (callback != null)
                return callback.handleMessage(msg);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Map<String, String> map = new HashMap<>();
            // getMessage() can return null, which HashMap stores as a value without error.
            map.put("message", throwable.getMessage());
            TaskLoader.instance.track("ad_track_handler_callback_error", map);
        }
        // False tells Handler that the message is unhandled, so its own handleMessage still runs.
        return false;
    }
}
