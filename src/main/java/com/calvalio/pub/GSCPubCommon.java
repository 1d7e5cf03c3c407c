/*
 * Serves as a process-wide facade that passes game-side calls on to other SDK components and turns
 * their string or bundle results into CallbackListener or Callback events. initAce looks up the
 * optional ACE wrapper once by reflection and caches it in aceWrapperClass. Every other ACE entry
 * point tests that cached class first, so calls made before a successful initAce, or when the
 * class is absent, do nothing or return null. applicationAttach must run at application start: it
 * sets up tracking, caching, plugins and routing, and registers lifecycle callbacks that later
 * feed pause and resume events into the ACE methods. Each method first asks PatchProxy whether a
 * replacement handles the call, and if so returns that result without running its own body.
 */
package com.calvalio.pub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.base.apm.Skynet;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.BgcPluginManager;
import com.base.bgcplugin.exception.InitializationException;
import com.base.cachelib.CacheInstaller;
import com.base.commonlib.callback.CallbackManager;
import com.base.featureflag.FeatureFlagsAPI;
import com.base.ibasetask.TaskLoader;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.biligamesdk.cloudgame.message.CloudGameMessage;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.base.download.GscDownloadManager;
import com.calvalio.base.download.request.SingleTaskDownloadRequest;
import com.calvalio.base.dyst.DyStManager;
import com.calvalio.base.interfaces.Provider;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.sm.ScreenMonitor;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.lib.ace.receiver.IAceInfoReceiver;
import com.calvalio.lib.base.utils.LibUtils;
import com.calvalio.progurad.CalendarPermissionManager;
import com.calvalio.progurad.ResultCallback;
import com.calvalio.pub.ace.AceBridge;
import com.calvalio.pub.deploy.DeployManager;
import com.calvalio.pub.deploy.PluginConfig;
import com.calvalio.skin.base.SkinManager;
import com.calvalio_push.GSCPushHelper;
import copy.google.json.JSON;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Mixes static helpers with a lazily created singleton. The static flags are shared by the whole
 * process, not by instance.
 */
public class GSCPubCommon {
    /**
     * Passed to every PatchProxy.proxy call below. When the returned result reports isSupported,
     * the method returns that result, or just returns, and skips its own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    public volatile static GSCPubCommon instance;
    public boolean apmStarted;
    public String bizTag;
    /**
     * Read by isAceInitialized; no code in this class assigns it.
     */
    public static boolean sdkReady;
    public static boolean aceOnline;
    public static boolean isDebug;
    /**
     * Non-null only after initAce found the wrapper class by reflection. Every ACE forwarder uses
     * it as its presence test.
     */
    public static Class<?> aceWrapperClass;

    /**
     * Forwards to AceBridge only when the wrapper class is known, so calling this before initAce,
     * or without ACE, does nothing.
     */
    public static void resumeAce() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (aceWrapperClass != null) {
            AceBridge.onResume();
        }
    }

    public static void pauseAce() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (aceWrapperClass != null) {
            AceBridge.onPause();
        }
    }

    /**
     * Returns null when ACE was never found, so callers must read null as "no ACE" rather than as
     * a reply from ACE.
     */
    public static String closeAceDevInfoCollect(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17073, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (aceWrapperClass != null) {
            return AceBridge.closeDevInfoCollect(str);
        }
        return null;
    }

    public static String closeAceFunction(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17074, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (aceWrapperClass != null) {
            return AceBridge.closeFunction(str);
        }
        return null;
    }

    /**
     * Same guard as the other ACE forwarders: the string is handed to AceBridge unchanged, or null
     * is returned when the wrapper class is missing.
     */
    public static String aceIoctl(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17075, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (aceWrapperClass != null) {
            return AceBridge.ioctl(str);
        }
        return null;
    }

    public static String decAceInfo(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17076, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (aceWrapperClass != null) {
            return AceBridge.decInfo(str);
        }
        return null;
    }

    /**
     * Both arguments are passed to AceBridge.init unchanged. A second call skips the reflection
     * lookup and initialises again through the cached class.
     */
    public static void initAce(int i, String str) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), str}, null, changeQuickRedirect, true, 17065, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // ACE is optional: its wrapper is only used when present at runtime
        if (aceWrapperClass == null) {
            // Throwable is caught, not just ClassNotFoundException, so a failing class initialiser
            // is also logged and leaves aceWrapperClass null. Every ACE method then stays a no-op
            // instead of crashing the caller.
            try {
                aceWrapperClass = Class.forName("com.calvalio.lib.ace.AceWrapper");
            } catch (Throwable th) {
                Log.e("GSCPubCommon", "can not find ace`s classes, please check first ");
                aceWrapperClass = null;
                return;
            }
        }
        if (aceWrapperClass != null) {
            AceBridge.init(i, str);
        }
    }

    public static void setAceUserInfo(int i, String str) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), str}, null, changeQuickRedirect, true, 17070, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (aceWrapperClass != null) {
            AceBridge.setUserInfo(i, str);
        }
    }

    /**
     * Called from the lifecycle callbacks registered in applicationAttach, so every activity pause
     * also pauses ACE.
     */
    public static void notifyPaused() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pauseAce();
    }

    public static void notifyResumed() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resumeAce();
    }

    public static void registerAceInfoReceiver(IAceInfoReceiver iAceInfoReceiver) {
        if (PatchProxy.proxy(new Object[]{iAceInfoReceiver}, null, changeQuickRedirect, true, 17077, new Class[]{IAceInfoReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        if (aceWrapperClass != null) {
            AceBridge.registerReceiver(iAceInfoReceiver);
        }
    }

    /**
     * Plain pass-through to GscDownloadManager. Unlike the ACE methods, it has no initialisation
     * guard of its own.
     */
    public static void download(Context context, SingleTaskDownloadRequest request) {
        if (PatchProxy.proxy(new Object[]{context, request}, null, changeQuickRedirect, true, 17078, new Class[]{Context.class, SingleTaskDownloadRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        GscDownloadManager.download(context, request);
    }

    /**
     * Reports sdkReady rather than whether aceWrapperClass was found, so it can be false even
     * after initAce succeeded.
     */
    public static boolean isAceInitialized() {
        return sdkReady;
    }
    public static boolean isAceOnline() {
        return aceOnline;
    }
    public AtomicBoolean initialized = new AtomicBoolean(false);
    public GSCPubCommon() {
        new Handler(Looper.getMainLooper());
        this.apmStarted = false;
    }
    /**
     * Double-checked locking: the unsynchronised null test keeps the common path lock-free, and
     * the second test inside the lock stops two threads from each creating an instance.
     */
    public static GSCPubCommon getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16953, new Class[0], GSCPubCommon.class);
        if (proxy.isSupported) {
            return (GSCPubCommon) proxy.result;
        }
        if (instance == null) {
            synchronized (GSCPubCommon.class) {
                if (instance == null) {
                    instance = new GSCPubCommon();
                }
            }
        }
        return instance;
    }
    /**
     * GSCPub returns a JSON string that is parsed into CallBackModel. In either branch, a parse
     * failure or a code that is not a number becomes error 2001 with a fixed message, sent through
     * tracker.onError instead of onFailed or onSuccess.
     */
    public void accountProtect(CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17018, new Class[]{CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "accP");
        final CallbackTracker tracker = new CallbackTracker("accountProtect", listener);
        GSCPub.getInstance().accountProtect(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 17193, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    CallBackModel callBackModel = (CallBackModel) new JSON().fromJson(str, CallBackModel.class);
                    // Integer.valueOf throws NumberFormatException for a null or non-numeric code,
                    // and the catch below turns that into error 2001. For example, a code of
                    // "1005" reaches onFailed as 1005.
                    tracker.onFailed(new BSGameSdkError(Integer.valueOf(callBackModel.code).intValue(), callBackModel.msg));
                } catch (Throwable th) {
                    tracker.onError(new BSGameSdkError(Integer.valueOf("2001").intValue(), "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38"));
                }
            }

            @Override
            public void onSuccess(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 17192, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    CallBackModel callBackModel = (CallBackModel) new JSON().fromJson(str, CallBackModel.class);
                    // The model's code is stored under both "result" and "code", so listeners
                    // reading either key get the same value.
                    Bundle bundle = new Bundle();
                    bundle.putString("result", callBackModel.code);
                    bundle.putString("msg", callBackModel.msg);
                    bundle.putString("code", callBackModel.code);
                    bundle.putString("data", callBackModel.data);
                    tracker.onSuccess(bundle);
                } catch (Throwable th) {
                    tracker.onError(new BSGameSdkError(Integer.valueOf("2001").intValue(), "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u5f02\u5e38"));
                }
            }
        });
    }
    /**
     * Permission handling and inserting the reminder are delegated to CalendarPermissionManager.
     * This adapter only maps its results onto the listener, and onComplete adds nothing.
     */
    public void addCalendarReminder(Activity activity, String title, String description, long beginTime, long endTime, int reminder, final CallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{activity, title, description, Long.valueOf(beginTime), Long.valueOf(endTime), Integer.valueOf(reminder), callbackListener}, this, changeQuickRedirect, false, 17006, new Class[]{Activity.class, String.class, String.class, Long.TYPE, Long.TYPE, Integer.TYPE, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CalendarPermissionManager.getInstance().addCalendarReminder(activity, title, description, beginTime, endTime, reminder, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void deliverSuccess(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17182, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                callbackListener.onSuccess(bundle);
            }

            @Override
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, Integer.valueOf(code)}, this, changeQuickRedirect, false, 17183, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // BSGameSdkError takes the code first, so the message and code from onFailure are
                // passed in the opposite order.
                callbackListener.onFailed(new BSGameSdkError(code, message));
            }

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17184, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The success result is cast to Bundle before it reaches the listener, so the
                // manager is expected to deliver a Bundle here.
                deliverSuccess((Bundle) result);
            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * GSCPub teardown runs first, then the cloud-game message teardown. APM plugins are stopped
     * only when Skynet reports it is installed, so this also works in builds without APM.
     */
    public void appDestroy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16968, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "aD");
        new CallbackTracker("appDestroy");
        GSCPub.getInstance().appDestroy(activity);
        CloudGameMessage.getInstance().appDestroy();
        if (Skynet.isInstalled()) {
            Skynet.with().stopAllPlugins();
        }
    }
    public void appOffline(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16967, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "aOfl");
        new CallbackTracker("appOffline");
        GSCPub.getInstance().appOffline(activity);
    }
    /**
     * The stored agreement state string decides how the agreement opens. State 5 calls
     * openAgreement(0, 5), and any other number n calls openAgreement(1, n); for example, "3"
     * gives openAgreement(1, 3). A null or non-numeric state throws inside the try, only logs, and
     * appOnline is still forwarded.
     */
    public void appOnline(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16966, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        new CallbackTracker("appOnline");
        String agreementStateNew = TagUtils.getAgreementStateNew();
        try {
            int state = Integer.parseInt(agreementStateNew);
            if (state == 5) {
                AgreementUtils.openAgreement(0, 5);
            } else {
                AgreementUtils.openAgreement(1, state);
            }
        } catch (Exception e) {
            Log.i("GSCPubCommon", "aOl");
        }
        GSCPub.getInstance().appOnline(activity);
    }
    /**
     * Reports the push helper's current notification permission; the context argument is not used.
     */
    public boolean applyNoticeAuth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17041, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        new CallbackTracker("applyNoticeAuth");
        return GSCPushHelper.isNotificationAuth();
    }
    /**
     * The listener is registered under "key_friends_auth" before the authorization activity opens,
     * so the result bundle sent back later finds it. A null bundle becomes a fixed failure
     * message. Otherwise the "auth" flag chooses between onSuccess and onFailed, both given the
     * bundle's "msg". A null callback makes the result be dropped silently.
     */
    public void biliAppFriendsAuth(final Callback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 17026, new Class[]{Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "biliAppFriendsAuth");
        new CallbackTracker("biliAppFriendsAuth");
        CallbackManager.getInstance().registerCallback("key_friends_auth", new CallbackManager.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17212, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    if (bundle == null) {
                        callback.onFailed("bili sdk internal error");
                    } else if (bundle.getBoolean("auth")) {
                        callback.onSuccess(bundle.getString("msg"));
                    } else {
                        callback.onFailed(bundle.getString("msg"));
                    }
                }
            }
        });
        // The log service is fetched through the Router and used without a null check, so
        // Router.init, done in applicationAttach, must already have run.
        ILogService iLogService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
        HashMap map = new HashMap();
        map.put("position", "auth_grant");
        map.put("result", "1");
        map.put("message", "auth_grant");
        // The event is logged with fixed values before the activity opens, so it records that the
        // grant screen was reached, not the user's answer.
        iLogService.logData("friends_relationship_auth", "", "3", map);
        Router.getInstance().build("/gsc_float_ball_library/FriendsAuthorizationActivity").navigation();
    }
    public void biliAppFriendsAuthCancel(Callback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 17027, new Class[]{Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "biliAppFriendsAuthCancel");
        new CallbackTracker("biliAppFriendsAuthCancel");
        // The cancel and query variants need no listener registration here; GSCPub takes the
        // callback directly.
        GSCPub.getInstance().friendsAuthCancel(callback);
    }
    public void biliAppFriendsAuthQuery(Callback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 17025, new Class[]{Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "biliAppFriendsAuthQuery");
        new CallbackTracker("biliAppFriendsAuthQuery");
        GSCPub.getInstance().friendsAuthQuery(callback);
    }
    /**
     * Returns at once for a null application. Tracking and the disk cache are set up before the
     * lifecycle callbacks and plugin managers, so those later steps start with both in place.
     */
    public static void applicationAttach(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 16937, new Class[]{Application.class}, Void.TYPE).isSupported || application == null) {
            return;
        }
        if (LibUtils.isTrackEnabled()) {
            Track.getInstance(application);
        }
        CacheInstaller.getInstance().configDiskCache(application.getFilesDir().getPath(), 52428800L, 1).init(application);
        Track.getInstance(application);
        CacheInstaller.getInstance().configDiskCache(application.getFilesDir().getPath(), 52428800L, 1).init(application);
        initNeurons(application);
        // Only InitializationException is caught. Lifecycle callbacks registered before a failing
        // step stay registered, while the init steps after the failing one are skipped.
        try {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 17086, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The flag defaults to "0", so screen monitoring runs only when the flag is
                    // explicitly "1".
                    if (FeatureFlagsAPI.getInstance().getFeatureFlagByKey("screen_monitor", "0").equals("1")) {
                        ScreenMonitor.monitor(activity);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17088, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    GSCPubCommon.notifyPaused();
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17087, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The resumed activity is recorded as both the current and the resumed
                    // activity, after ACE has been resumed.
                    GSCPubCommon.notifyResumed();
                    CommonUtils.setCurrentActivity(activity);
                    CommonUtils.setResumedActivity(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17089, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Cleared only when the destroyed activity is still the current one, so an
                    // activity that resumed in the meantime is not overwritten with null.
                    if (activity == CommonUtils.getCurrentActivity()) {
                        CommonUtils.setCurrentActivity(null);
                    }
                }
            });
            // These initialisers run in a fixed order inside the outer try. An
            // InitializationException from any of them stops the rest, including GSCPub.attach.
            DeployManager.getInstance().init(application);
            BgcPluginManager.init(application, new PluginConfig(application));
            Provider.init(application, HeartBeatServiceProvider.getServices());
            Router.init(application);
            GSCPub.getInstance().attach(application);
            SkinManager.init(application);
            DyStManager.onApplicationCreated(application);
            // Any Throwable from TaskLoader is printed and swallowed, so a failing task loader
            // cannot abort application attach.
            try {
                TaskLoader.instance.applicationAttach(application);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (InitializationException e) {
            e.printStackTrace();
        }
    }

}
