/*
 * Passes each share action to an optional delegate and then logs it as a custom event, with the
 * bundle's text as a parameter. PatchProxy can take over the call.
 */
package com.calvalio.progurad;

import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.live.interfaces.LiveShareActionCallback;
import com.calvalio.cobbler.patch.PatchProxy;

public class LiveShareCallbackWrapper implements LiveShareActionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LiveShareActionCallback delegate;

    public LiveShareCallbackWrapper(LiveShareActionCallback liveShareActionCallback) {
        this.delegate = liveShareActionCallback;
    }

    @Override
    public void onShareActionReceived(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 11958, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            LiveShareActionCallback liveShareActionCallback = this.delegate;
            if (liveShareActionCallback != null) {
                liveShareActionCallback.onShareActionReceived(bundle);
            }
            // This runs even without a delegate, and the bundle must be non-null, because toString
            // is called on it after the delegate has been notified.
            EventLogger.logEventWithParams("live_video.onShareActionReceived.custom", new EventParams().put("liveShareInfo", bundle.toString()).build());
        }
    }
}
