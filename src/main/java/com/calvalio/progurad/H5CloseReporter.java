/*
 * Wraps an H5CloseListener: each close goes first to the wrapped listener, if there is one, and is
 * then logged as a live_h5_close event carrying the force flag and the reason.
 */
package com.calvalio.progurad;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;

public class H5CloseReporter implements H5CloseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final H5CloseListener delegate;

    public H5CloseReporter(H5CloseListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClose(boolean forceClose, String reason) {
        if (PatchProxy.proxy(new Object[]{new Byte(forceClose ? (byte) 1 : (byte) 0), reason}, this, changeQuickRedirect, false, 11956, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (delegate != null) {
            // The delegate runs before logging, so the logger never delays its handling.
            delegate.onClose(forceClose, reason);
        }
        reportClose(forceClose, reason);
    }

    public final void reportClose(boolean forceClose, String reason) {
        if (PatchProxy.proxy(new Object[]{new Byte(forceClose ? (byte) 1 : (byte) 0), reason}, this, changeQuickRedirect, false, 11957, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A new DefaultEventLogger is built for each report.
            final DataLogger trackingBinding = new DefaultEventLogger();
            final HashMap<String, String> params = new HashMap<>();
            // A null or empty reason leaves out the message key, while forceClose is always sent
            // as "true" or "false".
            if (!TextUtils.isEmpty(reason)) {

                params.put("message", reason);
            }
            params.put("forceClose", String.valueOf(forceClose));
            trackingBinding.logData("live_h5_close", "", "2", params);
        } catch (Throwable t) {
            // 上报失败不影响主流程
        }
    }
}
