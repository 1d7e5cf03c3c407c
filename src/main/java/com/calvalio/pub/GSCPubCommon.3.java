/*
 * Acts as a facade that turns many SDK queries into Bundle results delivered through
 * CallbackListener, or into plain return values. Each call is forwarded to one backend: the GSCPub
 * singleton, the cloud storage manager, the user-center email helper, AiHelpManager,
 * LocationBridge, DeviceUtil or the feature-flag API. Raw JSON replies are parsed into model
 * objects and copied into Bundle keys. Replies that cannot be parsed are reported as error code
 * 2001. Every method, including those of the inner callbacks, first asks PatchProxy with its own
 * numeric id; when the answer is supported, that answer replaces the whole body. The only state
 * the methods share is the initialized flag, which gates flag lookups and OAID requests.
 */
package com.calvalio.pub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.base.aihelp.AiHelpManager;
import com.base.aihelp.IParameterProvider;
import com.base.aihelp.listener.UnReadCountListener;
import com.base.aihelp.utils.AiHelpException;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.bridge.LocationBridge;
import com.base.commonlib.bridge.LocationInfo;
import com.base.commonlib.bridge.LocationManagerCallback;
import com.base.commonlib.device.DeviceUtil;
import com.base.featureflag.FeatureFlagsAPI;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.gs.general.useremail.GSUserCenterEmailHelper;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.free.model.FreeResModel;
import com.calvalio.progurad.CloudStorageManager;
import com.calvalio.progurad.ResultCallback;
import com.calvalio.pub.callback.OaidListener;
import copy.google.json.JSON;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Most methods create a CallbackTracker named after the method. Where the tracker wraps the
 * caller's listener, results are routed through the tracker rather than straight to the listener.
 */
public class GSCPubCommon {
    /**
     * Shared static hook read by every PatchProxy.proxy call in this class. The inner classes each
     * declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false and is never set to true by the code here. While it stays false,
     * getFeatureFlagByKey returns the caller's default and getOaid answers with a null id. Because
     * it is an AtomicBoolean, reads from callback threads see the latest value.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Fetching archive info is a two-step chain. checkArchiveInit must succeed before
     * internalFetchArchiveInfo runs, and both steps report to the same tracker.
     */
    public void fetchArchiveInfo(final Activity activity, final CallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{activity, callbackListener}, this, changeQuickRedirect, false, 16993, new Class[]{Activity.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "fAI");
        // One tracker spans both steps, so the final outcome is reported exactly once, whichever
        // step ends the chain.
        final CallbackTracker createTracker = new CallbackTracker("fetchArchiveInfo", callbackListener);
        checkArchiveInit(activity, new CallbackListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17141, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The init result Bundle is discarded. The tracker is handed on, so the fetch step
                // delivers the real result to the caller.
                GSCPubCommon.this.internalFetchArchiveInfo(createTracker);
            }

            @Override
            public void onError(BSGameSdkError bSGameSdkError) {
                if (PatchProxy.proxy(new Object[]{bSGameSdkError}, this, changeQuickRedirect, false, 17143, new Class[]{BSGameSdkError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An init error stops the chain here. internalFetchArchiveInfo is not called, and
                // the error goes to the caller through the tracker.
                createTracker.onError(bSGameSdkError);
            }

            @Override
            public void onFailed(BSGameSdkError bSGameSdkError) {
                if (PatchProxy.proxy(new Object[]{bSGameSdkError}, this, changeQuickRedirect, false, 17142, new Class[]{BSGameSdkError.class}, Void.TYPE).isSupported) {
                    return;
                }
                createTracker.onFailed(bSGameSdkError);
            }
        });
    }

    /**
     * Passes both strings unchanged to CloudStorageManager.fetchCloudInfo and adapts its
     * ResultCallback to the caller's CallbackListener. No tracker is used and the listener is not
     * null-checked.
     */
    public void fetchBigArchiveInfo(String str, String str2, final CallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{str, str2, callbackListener}, this, changeQuickRedirect, false, 16998, new Class[]{String.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CloudStorageManager.getInstance().fetchCloudInfo(str, str2, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Completion carries no data, so only onSuccess and onFailure reach the caller.
            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure(String str3, int i2) {
                if (PatchProxy.proxy(new Object[]{str3, new Integer(i2)}, this, changeQuickRedirect, false, 17157, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The storage layer gives the message first and the code second. BSGameSdkError
                // takes the code first, so the two are swapped here.
                callbackListener.onFailed(new BSGameSdkError(i2, str3));
            }

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 17158, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The success payload is cast to Bundle. Any other type would throw a
                // ClassCastException inside this callback instead of reaching the caller.
                onBundleSuccess((Bundle) obj);
            }

            public void onBundleSuccess(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17156, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                callbackListener.onSuccess(bundle);
            }
        });
    }

	/**
	 * Asks AiHelpManager for the customer-service unread count for the role id str. The provider
	 * object below supplies the identity and config values AiHelp reads. The result comes back
	 * through the tracker, which also records the role id as a track parameter.
	 */
	public void fetchCSUnreadMessageCount(final String str, final CallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{str, callbackListener}, this, changeQuickRedirect, false, 17069, new Class[]{String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // currentRoleId is stored in the tracker's params, so the tracker's report for this call
        // includes the role being queried.
        final CallbackTracker createTracker = new CallbackTracker("fetchCSUnreadMessageCount", new TrackParams.Builder().put("currentRoleId", str).build(), callbackListener);
        // The anonymous provider is read by AiHelp on demand. Its values come from the current
        // state of UpDataModel and the feature flags at the moment each getter is called, not when
        // this method was called.
        AiHelpManager.getUnReadCount(new IParameterProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void track(String str2, String str3, Map<String, String> map) {
                if (PatchProxy.proxy(new Object[]{str2, str3, map}, this, changeQuickRedirect, false, 17234, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Forwards AiHelp's internal tracking events to the shared EventTracker.
                EventTracker.track(str3, str2, map);
            }

            @Override
            public Context provideCtx() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17230, new Class[0], Context.class);
                // Uses the application context from CommonUtils, not an Activity, so the provider
                // does not hold on to a screen.
                return proxy.isSupported ? (Context) proxy.result : CommonUtils.getApplication();
            }

            @Override
            public String channel() {
                return "";
            }

            @Override
            public String gameId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17232, new Class[0], String.class);
                // Game id and device id are read from UpDataModel at call time. If AiHelp asks
                // before UpDataModel is filled in, it gets whatever UpDataModel holds at that
                // point.
                return proxy.isSupported ? (String) proxy.result : UpDataModel.getGame_id();
            }

            @Override
            public String deviceId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17231, new Class[0], String.class);
                return proxy.isSupported ? (String) proxy.result : UpDataModel.curBuvid();
            }

            @Override
            public String roleId() {
                // Returns the role id captured from the outer call, so every read gives the same
                // value for this request.
                return str;
            }

            @Override
            public boolean useLocalCacheToSaveToken() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17233, new Class[0], Boolean.TYPE);
                // Controlled by the gsc_aihelp_local_token flag and defaults to false when the
                // flag is absent.
                return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : FeatureFlagWrapper.getBoolean("gsc_aihelp_local_token", false);
            }

            @Override
            public String configUrl() {
                return "https://l1-cs-api.sdk.example/cs/api/h5/init.config";
            }
        }, new UnReadCountListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void failed(AiHelpException aiHelpException) {
                if (PatchProxy.proxy(new Object[]{aiHelpException}, this, changeQuickRedirect, false, 17236, new Class[]{AiHelpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The AiHelp code is passed twice: once as a string key for the tracker and once
                // inside the BSGameSdkError. For example, code 500 becomes "500" together with an
                // error carrying code 500.
                createTracker.onFailed(aiHelpException.getCode() + "", new BSGameSdkError(aiHelpException.getCode(), aiHelpException.getMessage()));
            }

            @Override
            public void getCount(int i2) {
                if (PatchProxy.proxy(new Object[]{new Integer(i2)}, this, changeQuickRedirect, false, 17235, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The caller reads the count under msgCount. A count of 0 is still delivered
                // through onSuccess.
                bundle.putInt("msgCount", i2);
                createTracker.onSuccess(bundle);
            }
        });
    }


	/**
	 * Passes the user-center message fetch through unchanged. Success Bundles and failure
	 * code/message pairs go straight to the listener, with no tracker and no null check.
	 */
	public void fetchUserMessages(final CallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{callbackListener}, this, changeQuickRedirect, false, 17012, new Class[]{CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        GSUserCenterEmailHelper.getInstance().fetchUserMessages(new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure(String str, int i2) {
                if (PatchProxy.proxy(new Object[]{str, new Integer(i2)}, this, changeQuickRedirect, false, 17189, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The message and code arrive in the opposite order to BSGameSdkError's
                // parameters, hence the swap.
                callbackListener.onFailed(new BSGameSdkError(i2, str));
            }

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 17190, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The payload must be a Bundle, otherwise the cast throws inside this callback.
                onBundleSuccess((Bundle) obj);
            }

            public void onBundleSuccess(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17188, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                callbackListener.onSuccess(bundle);
            }
        });
    }

	/**
	 * Returns whatever GSCPub reports for the ad channel. The tracker built here is not attached
	 * to any listener.
	 */
	public String getAdChannel(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17024, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Log.i("GSCPubCommon", "gADC");
        new CallbackTracker("getAdChannel");
        return GSCPub.getInstance().getAdChannel(context);
    }

    /**
     * Returns GSCPub's channel id for the activity unchanged.
     */
    public String getChannelId(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16977, new Class[]{Activity.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Log.i("GSCPubCommon", "gCID");
        new CallbackTracker("getChannelId");
        return GSCPub.getInstance().getChannelId(activity);
    }

    /**
     * Unlike getFeatureFlagByKey, this goes straight to FeatureFlagsAPI without checking
     * initialized. str is the key and str2 the default.
     */
    public String getConfigSwitch(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 17033, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return FeatureFlagsAPI.getInstance().getFeatureFlagByKey(str, str2);
    }

	/**
	 * Guarded flag lookup. Until initialized is true, the default str2 is returned without
	 * touching FeatureFlagsAPI.
	 */
	public String getFeatureFlagByKey(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 17080, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!this.initialized.get()) {
            return str2;
        }
        return FeatureFlagsAPI.getInstance().getFeatureFlagByKey(str, str2);
    }

	/**
	 * Returns GSCPub's fingerprint as is.
	 */
	public String getFingerprint() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16978, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        new CallbackTracker("getFingerprint");
        return GSCPub.getInstance().getFingerprint();
    }

    /**
     * Asks GSCPub for the free-resource URL and turns its JSON reply into a Bundle with an int
     * under result and a string under target_url. The activity argument is not forwarded.
     */
    public void getFreeUrl(Activity activity, String str, String str2, String str3, final CallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{activity, str, str2, str3, callbackListener}, this, changeQuickRedirect, false, 16972, new Class[]{Activity.class, String.class, String.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "gFU");
        new CallbackTracker("getFreeUrl");
        GSCPub.getInstance().getFreeUrl(str, str2, str3, new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String str4) {
                if (PatchProxy.proxy(new Object[]{str4}, this, changeQuickRedirect, false, 17100, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null listener means both success and failure are silently dropped.
                if (callbackListener != null) {
                    try {
                        // Parsing, reading flag and building the Bundle all sit inside one try.
                        // Malformed JSON or a missing model makes the caller receive onError with
                        // code 2001 instead of an exception.
                        FreeResModel freeResModel = (FreeResModel) new JSON().fromJson(str4, FreeResModel.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("result", Integer.valueOf(freeResModel.flag));
                        bundle.putString("target_url", freeResModel.target_url);
                        callbackListener.onSuccess(bundle);
                    } catch (Throwable unused) {
                        BSGameSdkError bSGameSdkError = new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                        callbackListener.onError(bSGameSdkError);
                    }
                }
            }

            // The failure text is ignored. Every failure is reported to the caller as the same
            // code 2001 error, through onError rather than onFailed.
            @Override
            public void onFailed(String str4) {
                if (PatchProxy.proxy(new Object[]{str4}, this, changeQuickRedirect, false, 17101, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callbackListener != null) {
                    BSGameSdkError bSGameSdkError = new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                    callbackListener.onError(bSGameSdkError);
                }
            }
        });
    }

	/**
	 * Initializes LocationBridge with the game id, app key, SDK type and version from UpDataModel
	 * on every call, then asks it for location. The reply is always delivered through onSuccess.
	 */
	public void getLocationInfo(Activity activity, final CallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{activity, callbackListener}, this, changeQuickRedirect, false, 16956, new Class[]{Activity.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        new CallbackTracker("getLocationInfo");
        // Init runs before getLocationInfo on each call, so the bridge always has the current
        // UpDataModel values when the query starts.
        LocationBridge.init(activity, UpDataModel.getGame_id(), UpDataModel.appKey, UpDataModel.getSdk_type(), UpDataModel.getSdk_ver());
        LocationBridge.getLocationInfo(activity, new LocationManagerCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLocationCallback(String str, LocationInfo locationInfo) {
                if (PatchProxy.proxy(new Object[]{str, locationInfo}, this, changeQuickRedirect, false, 17096, new Class[]{String.class, LocationInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callbackListener != null) {
                    Bundle bundle = new Bundle();
                    // The result code is always included. The caller must check it, because even
                    // unsuccessful lookups arrive through onSuccess.
                    bundle.putString("code", str);
                    // When locationInfo is null, the Bundle holds only code, and the country,
                    // province, city, geocode and permission keys are absent.
                    if (locationInfo != null) {
                        bundle.putString("country", locationInfo.getCountry());
                        bundle.putString("province", locationInfo.getProvince());
                        bundle.putString("city", locationInfo.getCity());
                        bundle.putString("city_geocode", locationInfo.getCity_geocode());
                        bundle.putString("permission_granted", locationInfo.getPermission_granted());
                    }
                    callbackListener.onSuccess(bundle);
                }
            }
        });
    }

    /**
     * A null listener ends the call right after the patch check, so nothing is requested and
     * nothing is called back.
     */
    public void getOaid(final OaidListener oaidListener) {
        if (PatchProxy.proxy(new Object[]{oaidListener}, this, changeQuickRedirect, false, 17063, new Class[]{OaidListener.class}, Void.TYPE).isSupported || oaidListener == null) {
            return;
        }
        // Before init, the listener is still answered, synchronously, with a null id and 0.
        // Callers should treat a null id as not available.
        if (!this.initialized.get()) {
            Log.e("GSCPubCommon", "please call init function first");
            oaidListener.onResult(null, 0L);
            return;
        }
        // The OAID comes back asynchronously from DeviceUtil. Its string and long are passed
        // through unchanged.
        DeviceUtil.getInstance().getOaid(new DeviceUtil.OAidCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(String str, long j2) {
                if (PatchProxy.proxy(new Object[]{str, new Long(j2)}, this, changeQuickRedirect, false, 17228, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                OaidListener listener = oaidListener;
                if (listener != null) {
                    listener.onResult(str, j2);
                }
            }
        });
    }

	/**
	 * Asks GSCPub to resume an order. Success wraps the raw reply string under result without
	 * parsing it. Failure parses the reply's code and msg, and all outcomes go through the
	 * tracker.
	 */
	public void getOrderResume(String str, String str2, final CallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{str, str2, callbackListener}, this, changeQuickRedirect, false, 16986, new Class[]{String.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "gOR");
        final CallbackTracker createTracker = new CallbackTracker("getOrderResume", callbackListener);
        GSCPub.getInstance().getOrderResume(str, str2, new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String str3) {
                if (PatchProxy.proxy(new Object[]{str3}, this, changeQuickRedirect, false, 17122, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    Bundle bundle = new Bundle();
                    // The reply is not parsed, so the caller gets the exact string GSCPub
                    // delivered.
                    bundle.putString("result", str3);
                    createTracker.onSuccess(bundle);
                } catch (Throwable unused) {
                    createTracker.onError(new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                }
            }

            @Override
            public void onFailed(String str3) {
                if (PatchProxy.proxy(new Object[]{str3}, this, changeQuickRedirect, false, 17123, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A failure reply with code and msg becomes onFailed with that code. If the
                    // JSON does not parse, or the code is not numeric, the catch reports onError
                    // 2001 instead.
                    CallBackModel callBackModel = (CallBackModel) new JSON().fromJson(str3, CallBackModel.class);
                    createTracker.onFailed(new BSGameSdkError(Integer.valueOf(callBackModel.code).intValue(), callBackModel.msg));
                } catch (Throwable unused) {
                    createTracker.onError(new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                }
            }
        });
    }

    /**
     * Calls GSCPub only when a user is logged in, meaning a user info model exists and has a
     * non-empty uid. The tracker is handed on as the callback, so it sees GSCPub's outcome.
     */
    public void getPremiumCustomer(CallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{callbackListener}, this, changeQuickRedirect, false, 17042, new Class[]{CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CallbackTracker createTracker = new CallbackTracker("getPremiumCustomer", callbackListener);
        UserInfoModel userInfoModel = GSCPub.getInstance().getUserInfoModel();
        // A missing model and an empty uid both fall into the else branch. For example, a uid of
        // "" fails immediately with code 3002 and no request is made.
        if (userInfoModel != null && !TextUtils.isEmpty(userInfoModel.uid)) {
            GSCPub.getInstance().getPremiumCustomer(createTracker);
        } else {
            // The string key and the error code both carry 3002, parsed from the same literal.
            createTracker.onFailed("3002", new BSGameSdkError(Integer.parseInt("3002"), "\u672a\u767b\u5f55\u6216\u8005\u767b\u5f55\u5df2\u8fc7\u671f"));
        }
    }

    /**
     * Any Throwable from GSCPub is swallowed and an empty string is returned, so this getter never
     * throws to the caller.
     */
    public String getSdkDeviceId(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17017, new Class[]{Activity.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Log.i("GSCPubCommon", "gSDI");
        new CallbackTracker("getSdkDeviceId");
        try {
            return GSCPub.getInstance().getSdkDeviceId(activity);
        } catch (Throwable unused) {
            return "";
        }
    }

    /**
     * Returns GSCPub's SDK type string as is.
     */
    public String getSdkType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16976, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Log.i("GSCPubCommon", "gSType");
        new CallbackTracker("getSdkType");
        return GSCPub.getInstance().getSdkType();
    }

    /**
     * Asks GSCPub for the logged-in user's JSON and maps the UserInfoModel fields onto fixed
     * Bundle keys. Failure replies are parsed for code and msg. A null listener drops both
     * outcomes.
     */
    public void getUserInfo(final CallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{callbackListener}, this, changeQuickRedirect, false, 16973, new Class[]{CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "gUI");
        new CallbackTracker("getUserInfo");
        GSCPub.getInstance().getUserInfo(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 17102, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callbackListener != null) {
                    try {
                        UserInfoModel userInfoModel = (UserInfoModel) new JSON().fromJson(str, UserInfoModel.class);
                        Bundle bundle = new Bundle();
                        // result is always 1 on this path. Callers tell success apart by the
                        // callback used, not by this value.
                        bundle.putInt("result", 1);
                        // Only one of the two ids is sent. With game_open_id_enable true the
                        // Bundle has game_open_id and no uid key; with it false it has uid and no
                        // game_open_id.
                        if (userInfoModel.game_open_id_enable) {
                            bundle.putString("game_open_id", userInfoModel.game_open_id);
                        } else {
                            bundle.putString("uid", userInfoModel.uid);
                        }
                        bundle.putString("username", userInfoModel.uname);
                        // access_token and refresh_token are both filled from access_key.
                        bundle.putString("access_token", userInfoModel.access_key);
                        bundle.putString("expire_times", userInfoModel.expires);
                        bundle.putString("refresh_token", userInfoModel.access_key);
                        bundle.putString("last_login_time", userInfoModel.login_time);
                        bundle.putString("s_avatar", userInfoModel.s_face);
                        bundle.putString("avatar", userInfoModel.face);
                        bundle.putString("login_type", userInfoModel.login_type);
                        callbackListener.onSuccess(bundle);
                    } catch (Throwable unused) {
                        BSGameSdkError bSGameSdkError = new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                        callbackListener.onError(bSGameSdkError);
                    }
                }
            }

            @Override
            public void onFailed(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 17103, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callbackListener != null) {
                    try {
                        // A parseable failure reply with a numeric code goes to onFailed with that
                        // code and message. Anything else drops to the catch and becomes onError
                        // 2001.
                        CallBackModel callBackModel = (CallBackModel) new JSON().fromJson(str, CallBackModel.class);
                        BSGameSdkError bSGameSdkError = new BSGameSdkError(Integer.valueOf(callBackModel.code).intValue(), callBackModel.msg);
                        callbackListener.onFailed(bSGameSdkError);
                    } catch (Throwable unused) {
                        BSGameSdkError bSGameSdkError2 = new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                        callbackListener.onError(bSGameSdkError2);
                    }
                }
            }
        });
    }
}
