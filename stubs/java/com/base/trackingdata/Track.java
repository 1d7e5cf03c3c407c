// Stand-in for the tracking library: writes custom, product and BI events to logcat instead of uploading them, each with the app's base info and identity as the delegate gives them at that moment.
package com.base.trackingdata;

import android.content.Context;
import android.util.Log;

import com.base.trackingdata.common.TrackBaseInfoDelegate;

import java.util.Map;

public class Track {
    private static final String TAG = "Track";
    private static final Track INSTANCE = new Track();

    /** When true, the device values are logged at init only, not again on update. */
    public static boolean reportDeviceInfoOnlyInit = true;

    private static volatile boolean customEnabled = true;
    private static volatile boolean productEnabled = true;
    private static volatile boolean biEnabled = true;

    private TrackBaseInfoDelegate delegate;
    private String loginInfo = "";

    public static Track getInstance() {
        return INSTANCE;
    }

    /** Nothing is stored for the context: events go to logcat only. */
    public static Track getInstance(Context context) {
        return INSTANCE;
    }

    public static void resetSwitchState(boolean custom, boolean product, boolean bi) {
        customEnabled = custom;
        productEnabled = product;
        biEnabled = bi;
    }

    public synchronized void init(Context context, TrackBaseInfoDelegate delegate) {
        this.delegate = delegate;
        logDeviceInfo(true);
    }

    /** Called e.g. after the remote config arrived: logs the device values again unless only at init. */
    public synchronized void update() {
        logDeviceInfo(false);
    }

    public synchronized void trackLogin(String uid, String state) {
        loginInfo = " login_uid=" + uid + " login_state=" + state;
        Log.i(TAG, "login uid=" + uid + " state=" + state);
    }

    public void reportCustomEvent(boolean realtime, String page, String event, String service, String level,
                                  Map<String, String> params) {
        if (customEnabled) {
            log("custom", realtime, page + "/" + event + "/" + service + " level=" + level, params);
        }
    }

    public void reportProductEvent(String category, String action, Map<String, String> params) {
        if (productEnabled) {
            log("product", false, category + "/" + action, params);
        }
    }

    public void reportBIEvent(boolean realtime, String category, String action, Map<String, String> params) {
        if (biEnabled) {
            log("bi", realtime, category + "/" + action, params);
        }
    }

    /** The app's base info and identity, read from the delegate for each event. */
    private String baseInfo() {
        return delegate == null ? "" : " product=" + delegate.getProductId() + " game=" + delegate.getGameId()
                + " server=" + delegate.getServerId() + " merchant=" + delegate.getMerchantId() + " channel="
                + delegate.getChannelId() + " sdk=" + delegate.getSdkType() + "/" + delegate.getSdkVer() + " uid="
                + delegate.getUid() + " buvid=" + delegate.getBuvid();
    }

    private void logDeviceInfo(boolean atInit) {
        if (delegate != null && (atInit || !reportDeviceInfoOnlyInit)) {
            Log.i(TAG, "device brand=" + delegate.getBrand() + " model=" + delegate.getModel() + " os="
                    + delegate.getOSVersion() + " network=" + delegate.getNetworkType() + " operator="
                    + delegate.getOperator());
        }
    }

    private void log(String kind, boolean realtime, String name, Map<String, String> params) {
        String base;
        synchronized (this) {
            if (delegate != null && !delegate.enableReport()) {
                return;
            }
            base = baseInfo() + loginInfo;
        }
        Log.i(TAG, kind + (realtime ? " realtime " : " ") + name + " " + params + base);
    }
}
