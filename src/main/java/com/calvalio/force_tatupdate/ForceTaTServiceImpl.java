/*
 * Bridges the app to the com.gs.tat.update.ForceUpdateService wrapper. It decides whether the
 * install counts as the TaT ad channel, initializes the SDK with credentials, starts the SDK's
 * update flow, opens its review page and runs a scoped login that it adapts to the app's Callback.
 * Each method other than init first passes its arguments to PatchProxy.proxy. When that result
 * reports isSupported, the method returns it (or returns early) instead of running its body. SDK
 * presence is probed by reflection through checkTaTCoreLib, and user-facing steps are reported
 * through track.
 */
package com.calvalio.force_tatupdate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.gs.tat.update.ForceUpdateService;
import com.gs.tat.update.TaTCallback;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.interfaces.Callback;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.IFroceTaTService;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForceTaTServiceImpl implements IFroceTaTService {

    /**
     * Fully qualified class name probed by checkTaTCoreLib; both isTaTAdChannel and
     * loginWithScopes require this class to load.
     */
    public static final String GS_TAT_COER_PATH = "com.gs.tat.update.ForceUpdateService";
    /**
     * Passed to every PatchProxy.proxy call made by this class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isTaTAdChannel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15917, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True only if the wrapper class can be loaded in this build.
        boolean ismodel = checkTaTCoreLib(GS_TAT_COER_PATH);
        boolean isChannelId = false;
        // Any JSONException, such as malformed ad info or a missing track_ad_channel_id key,
        // leaves isChannelId false rather than failing the call.
        try {
            // Only the ad channel with id "31" counts as the TaT channel
            String track_ad_channel_id = new JSONObject(UpDataModel.getAd_info()).getString("track_ad_channel_id");
            if (!TextUtils.isEmpty(track_ad_channel_id) && track_ad_channel_id.equals("31")) {
                isChannelId = true;
            }
        } catch (JSONException unused) {
        }

        // Both conditions must hold. For example, a build without the wrapper class but with
        // channel id "31" still returns false.
        if (ismodel && isChannelId) {
            return true;
        }
        return false;
    }

    /**
     * Tests for a class by loading it with Class.forName. Catching Throwable means a missing class
     * and a linkage error alike give false instead of propagating. On success, forName also runs
     * the class's static initializer.
     */
    public static boolean checkTaTCoreLib(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 15922, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            Class.forName(str);
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }

    @Override
    public void openReview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ForceUpdateService.openReview();
        // Logged only after openReview returns, so an exception from the SDK call skips this
        // event.
        track("review");
    }

    @Override
    public void initTaTSDK(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 15919, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Object obj = null;
            Object obj2 = null;
            // Ad-channel games read credentials from application meta-data; other games read them
            // from the login config. With neither source, obj and obj2 stay null.
            if (CommonTools.isADChannelGame()) {
                obj = CommonTools.readApplicationMeta(CommonUtils.getApplication(), "tat_client_id");
                obj2 = CommonTools.readApplicationMeta(CommonUtils.getApplication(), "tat_client_token");
            } else if (GSCBaseConfig.getInstance().getTapLoginConfig() != null) {
                obj = GSCBaseConfig.getInstance().getTapLoginConfig().app_id;
                obj2 = GSCBaseConfig.getInstance().getTapLoginConfig().app_token;
            }
            // The instanceof checks reject null and non-String values. The SDK is initialized only
            // with two strings and only when com.taptap.sdk.core.TapTapSdk also loads.
            if ((obj instanceof String) && (obj2 instanceof String) && checkTaTCoreLib("com.taptap.sdk.core.TapTapSdk")) {
                ForceUpdateService.initTaTSDK(activity, String.valueOf(obj), String.valueOf(obj2));
                // Tracked only on the path where init actually ran, not when the guard skipped it.
                EventTracker.track("taptap_login", "opensdk_init", EventType.API, null);
            }
        } catch (Exception unused) {
            // Any exception from reading the config or from init is swallowed and logged as
            // init_error; the caller gets no signal.
            track("init_error");
        }
    }

    @Override
    public void doTaTUpDateGame(final Activity activity, final In2Callback in2Callback) {
        // Outside the TaT ad channel this returns without touching in2Callback, so a caller must
        // not wait on it.
        if (PatchProxy.proxy(new Object[]{activity, in2Callback}, this, changeQuickRedirect, false, 15918, new Class[]{Activity.class, In2Callback.class}, Void.TYPE).isSupported || !isTaTAdChannel()) {
            return;
        }
        // When the SDK fires this click listener, in2Callback gets
        // onFailed("User_active_cancellation") and update_cancel is logged. This class calls
        // in2Callback on no other path, so no success is ever reported from here.
        ForceUpdateService.doTaTUpData(activity, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15924, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                in2Callback.onFailed("User_active_cancellation");
                ForceTaTServiceImpl.this.track("update_cancel");
            }
        });
        // Logged as soon as doTaTUpData returns, not when the update flow finishes.
        track("update");
    }

    @Override
    public void loginWithScopes(Activity activity, final Callback<Bundle> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 15921, new Class[]{Activity.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the wrapper class is checked here, not the core SDK class that initTaTSDK also
        // requires.
        if (!checkTaTCoreLib(GS_TAT_COER_PATH)) {
            callback.onFailure("TapTap SDK not integrated");
        } else {
            // No scopes are passed (null). The SDK callbacks map one to one onto the app Callback:
            // onComplete to onFinish, onFailed to onFailure with the same message, and onSuccess
            // to onSuccess.
            ForceUpdateService.loginWithScopes(activity, null, new TaTCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onComplete() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15927, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onFinish();
                }

                public void onFailed(String str) {
                    if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 15926, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onFailure(str);
                }

                public void onSuccess(Bundle bundle) {
                    if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 15925, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null bundle is reported as a failure, so onSuccess on the app side only
                    // ever receives a non-null Bundle.
                    if (bundle != null) {
                        callback.onSuccess(bundle);
                    } else {
                        callback.onFailure("loginWithScopes returns empty data");
                    }
                }
            });
        }
    }

    /**
     * Logs one event name with the fixed arguments tat_service and "2" plus an empty map. It goes
     * to the ILogService resolved from the router path on every call, and the cast assumes that
     * path resolves to an ILogService.
     */
    public void track(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 15923, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData(str, "tat_service", "2", new HashMap());
    }
}
