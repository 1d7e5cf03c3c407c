/*
 * Sends each live-video event to the callback given at construction and then to every callback in
 * BLivePanel's actionCallbacks, and after that records the event through logLifecycle. View open,
 * close and background events reach only callbacks that also implement LiveLifecycleListener,
 * while state and red-point events reach every callback. Each method first lets PatchProxy claim
 * the call, and if it does, nothing is forwarded or logged.
 */
package com.calvalio.progurad;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.base.model.LiveAction;
import com.gs.general.live.BLivePanel;
import com.gs.general.live.interfaces.LiveVideoActionCallback;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;

public class LiveVideoCallbackForwarder implements LiveLifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; instanceof is false for null, so the view events skip it without a separate
     * null test.
     */
    public final LiveVideoActionCallback callback;

    public LiveVideoCallbackForwarder(LiveVideoActionCallback liveVideoActionCallback) {
        this.callback = liveVideoActionCallback;
    }

    @Override
    public void onLiveVideoListViewOpen() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11959, new Class[0], Void.TYPE).isSupported) {
            LiveVideoActionCallback liveVideoActionCallback = this.callback;
            // Only callbacks that also implement LiveLifecycleListener get view events; plain
            // LiveVideoActionCallback instances are skipped.
            if (liveVideoActionCallback instanceof LiveLifecycleListener) {
                ((LiveLifecycleListener) liveVideoActionCallback).onLiveVideoListViewOpen();
            }
            // Reads the shared list on every call, so callbacks registered after construction are
            // included; a callback that is both passed in and registered is notified twice.
            for (LiveVideoActionCallback registered : BLivePanel.getInstance().actionCallbacks) {
                if (registered instanceof LiveLifecycleListener) {
                    ((LiveLifecycleListener) registered).onLiveVideoListViewOpen();
                }
            }
            // Logged only after every listener returns, so a listener that throws stops the log
            // entry.
            logLifecycle("onLiveVideoListViewOpen");
        }
    }

    @Override
    public void onLiveVideoListViewClosed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11960, new Class[0], Void.TYPE).isSupported) {
            LiveVideoActionCallback liveVideoActionCallback = this.callback;
            if (liveVideoActionCallback instanceof LiveLifecycleListener) {
                ((LiveLifecycleListener) liveVideoActionCallback).onLiveVideoListViewClosed();
            }
            // Same order as the open event: the constructor callback first, then the registered
            // ones.
            for (LiveVideoActionCallback registered : BLivePanel.getInstance().actionCallbacks) {
                if (registered instanceof LiveLifecycleListener) {
                    ((LiveLifecycleListener) registered).onLiveVideoListViewClosed();
                }
            }
            logLifecycle("onLiveVideoListViewClosed");
        }
    }

    @Override
    public void onLivePlayerViewOpen() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11961, new Class[0], Void.TYPE).isSupported) {
            LiveVideoActionCallback liveVideoActionCallback = this.callback;
            if (liveVideoActionCallback instanceof LiveLifecycleListener) {
                ((LiveLifecycleListener) liveVideoActionCallback).onLivePlayerViewOpen();
            }
            // Same order as the open event: the constructor callback first, then the registered
            // ones.
            for (LiveVideoActionCallback registered : BLivePanel.getInstance().actionCallbacks) {
                if (registered instanceof LiveLifecycleListener) {
                    ((LiveLifecycleListener) registered).onLivePlayerViewOpen();
                }
            }
            logLifecycle("onLivePlayerViewOpen");
        }
    }

    @Override
    public void onLivePlayerViewClosed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11962, new Class[0], Void.TYPE).isSupported) {
            LiveVideoActionCallback liveVideoActionCallback = this.callback;
            if (liveVideoActionCallback instanceof LiveLifecycleListener) {
                ((LiveLifecycleListener) liveVideoActionCallback).onLivePlayerViewClosed();
            }
            // Same order as the open event: the constructor callback first, then the registered
            // ones.
            for (LiveVideoActionCallback registered : BLivePanel.getInstance().actionCallbacks) {
                if (registered instanceof LiveLifecycleListener) {
                    ((LiveLifecycleListener) registered).onLivePlayerViewClosed();
                }
            }
            logLifecycle("onLivePlayerViewClosed");
        }
    }

    @Override
    public void onLivePlayerViewEnterBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11963, new Class[0], Void.TYPE).isSupported) {
            LiveVideoActionCallback liveVideoActionCallback = this.callback;
            if (liveVideoActionCallback instanceof LiveLifecycleListener) {
                ((LiveLifecycleListener) liveVideoActionCallback).onLivePlayerViewEnterBackground();
            }
            // Same order as the open event: the constructor callback first, then the registered
            // ones.
            for (LiveVideoActionCallback registered : BLivePanel.getInstance().actionCallbacks) {
                if (registered instanceof LiveLifecycleListener) {
                    ((LiveLifecycleListener) registered).onLivePlayerViewEnterBackground();
                }
            }
            logLifecycle("onLivePlayerViewEnterBackground");
        }
    }

    @Override
    public void onLiveViewClosed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11964, new Class[0], Void.TYPE).isSupported) {
            LiveVideoActionCallback liveVideoActionCallback = this.callback;
            if (liveVideoActionCallback instanceof LiveLifecycleListener) {
                ((LiveLifecycleListener) liveVideoActionCallback).onLiveViewClosed();
            }
            // Same order as the open event: the constructor callback first, then the registered
            // ones.
            for (LiveVideoActionCallback registered : BLivePanel.getInstance().actionCallbacks) {
                if (registered instanceof LiveLifecycleListener) {
                    ((LiveLifecycleListener) registered).onLiveViewClosed();
                }
            }
            logLifecycle("onLiveViewClosed");
        }
    }

    @Override
    public void onLiveVideoStateCallback(LiveAction liveAction) {
        if (!PatchProxy.proxy(new Object[]{liveAction}, this, changeQuickRedirect, false, 11965, new Class[]{LiveAction.class}, Void.TYPE).isSupported) {
            LiveVideoActionCallback liveVideoActionCallback = this.callback;
            // State events belong to LiveVideoActionCallback itself, so no instanceof check is
            // needed, only a null test.
            if (liveVideoActionCallback != null) {
                liveVideoActionCallback.onLiveVideoStateCallback(liveAction);
            }
            for (LiveVideoActionCallback registered : BLivePanel.getInstance().actionCallbacks) {
                // Registered entries get no null test, so the list must not contain null.
                registered.onLiveVideoStateCallback(liveAction);
            }
            // The logged name differs from the method name ("Status" rather than "State"), so log
            // searches must use this string.
            logLifecycle("onLiveVideoStatusCallback");
        }
    }

    @Override
    public void onLiveVideoRedPointShowCallback(boolean z) {
        // The boolean is passed to PatchProxy as a Byte, 1 for true and 0 for false.
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11966, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            LiveVideoActionCallback liveVideoActionCallback = this.callback;
            if (liveVideoActionCallback != null) {
                liveVideoActionCallback.onLiveVideoRedPointShowCallback(z);
            }
            for (LiveVideoActionCallback registered : BLivePanel.getInstance().actionCallbacks) {
                registered.onLiveVideoRedPointShowCallback(z);
            }
            logLifecycle("onRedPointShowCallback");
            // Besides the lifecycle entry, the red-point value is sent as its own custom event, as
            // the text "true" or "false".
            EventLogger.logEventWithParams("live_video.onLiveVideoRedPointShowCallback.custom", new EventParams().put("show", String.valueOf(z)).build());
        }
    }

    public final void logLifecycle(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 11967, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Any Throwable from building or sending the entry is caught, so logging never
            // interrupts the forwarding that has already happened.
            try {
                DataLogger logger = new DefaultEventLogger();
                HashMap<String, String> hashMap = new HashMap<>();
                // A null or empty name leaves out the message entry instead of storing it empty.
                if (!TextUtils.isEmpty(str)) {
                    hashMap.put("message", str);
                }
                // Every lifecycle entry uses the same fixed category and the same other arguments;
                // only the message differs.
                logger.logData("live_video_lifecycle", "", "2", hashMap);
            } catch (Throwable e) {
                // logging failures are ignored
            }
        }
    }
}
