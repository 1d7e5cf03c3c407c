/*
 * Serves as a process-wide facade that passes game-side calls on to other SDK components and turns
 * their string or bundle results into CallbackListener or Callback events. initAce looks up the
 * optional ACE wrapper once by reflection and caches it in aceWrapperClass. Every other ACE entry
 * point tests that cached class first, so calls made before a successful initAce, or when the
 * class is absent, do nothing or return null. applicationAttach must run at application start: it
 * sets up tracking, caching, plugins and routing, and registers lifecycle callbacks that later
 * feed pause and resume events into the ACE methods. Each method first asks PatchProxy whether a
 * replacement handles the call, and if so returns that result without running its own body.
 *
 * Exposes the SDK's public entry points and sets up the native bridge at startup.
 * registerNativeModules, loadCdnConfig and initScreenMonitorConfig fill shared static registries
 * and listeners, while the other methods forward game requests to managers fetched as singletons
 * or through Router paths. Archive download and delete first pass through checkArchiveInit, which
 * requires a non-tourist logged-in user and a LoginManager session before the internal step runs.
 * Their results flow through a CallbackTracker built from the operation name and the caller's
 * listener. The big-archive and calendar methods skip that gate and turn manager results into
 * CallbackListener calls directly.
 *
 * Acts as a facade that turns many SDK queries into Bundle results delivered through
 * CallbackListener, or into plain return values. Each call is forwarded to one backend: the GSCPub
 * singleton, the cloud storage manager, the user-center email helper, AiHelpManager,
 * LocationBridge, DeviceUtil or the feature-flag API. Raw JSON replies are parsed into model
 * objects and copied into Bundle keys. Replies that cannot be parsed are reported as error code
 * 2001. Every method, including those of the inner callbacks, first asks PatchProxy with its own
 * numeric id; when the answer is supported, that answer replaces the whole body. The only state
 * the methods share is the initialized flag, which gates flag lookups and OAID requests.
 *
 * Acts as the game-facing entry point of the SDK. It runs the startup sequence, login and logout,
 * cloud-archive operations, status queries, role reporting, campaign page events and web-container
 * messages. Most calls hand off to the GSCPub singleton, LoginManager, CampaignManager or helper
 * utilities. Their results come back to the game's CallbackListener as a Bundle or a
 * BSGameSdkError. The shared state is the initialized flag: it changes only when the listener
 * wrapped inside init receives an outcome. login and loginByQRCode stop early whenever
 * checkInitialized reports true.
 *
 * Exposes the SDK's public feature calls to the game and hands each one to the module that does
 * the work: ad-task events, the archive manager, mini programs, SMS verification, URI routing, the
 * web container, payment, the network probe and the live video panel. Every method first passes
 * its arguments to PatchProxy.proxy with the shared static changeQuickRedirect. Its own body runs
 * only when the returned result is not supported, and value-returning methods otherwise return
 * redirect.result. Listener-based calls wrap the caller's listener in a CallbackTracker named
 * after the method and report through it, usually from asynchronous callbacks. Payment calls need
 * a logged-in user from GSCPub, build an OrderReqModel and parse the JSON reply into
 * CallBackModel.
 *
 * Exposes a facade over several SDK services: calendar permission and reminders, campaign landing
 * pages, QR scanning and QR login, crash-report extras, live panel settings, sharing, and the
 * agreement screen. Almost every method first calls PatchProxy.proxy with changeQuickRedirect and
 * its own number, and returns early when the result reports isSupported. Otherwise it hands the
 * call to a singleton manager or helper. Callback-based methods wrap the caller's listener in an
 * adapter that casts the success object to the expected type and turns a (message, code) failure
 * into BSGameSdkError(code, message). Crash-report setters and setLogDir do nothing until
 * initialized is true. The QR flow keeps a first-denial flag in SharedPreferences, which changes
 * its behaviour on later calls.
 *
 * Forwards game-side calls to the SDK's services: captcha and agreement pages, heartbeat, push,
 * live video, analytics, screen and audio checks, log and archive uploads, downloads, sharing and
 * location. Most methods delegate to GSCPub or a service class and turn its string callbacks into
 * Bundle or BSGameSdkError results on the game's CallbackListener. initComponents must run first:
 * it loads remote config and registers the keyed callbacks that later drive readiness, init
 * results and exit. The initialized flag gates the log-upload and scene methods, and aceOnline
 * further gates the log upload.
 *
 * Sets up the SDK's supporting services on an Application: remote feature flags, the neurons
 * reporting module, APM plugins, skinned image loading and event tracking, plus two pay entry
 * points that delegate to overloads. Every method first offers its arguments to PatchProxy with
 * the class-level redirect and returns early when the redirect reports the call as handled.
 * initNeurons and loadSkinImages read values through the same FeatureFlagsAPI singleton that
 * initFeatureFlags initialises. initNeurons writes the static sdkReady and aceOnline flags. The
 * apmStarted field makes a second initApm call on the same instance restart plugins rather than
 * rebuild them.
 *
 * Connects login, initialization and network setup to the shared base libraries.
 * buildLoginCallback turns the JSON strings a login flow returns into a result Bundle for a
 * CallbackTracker. On success it also sends tracking events, starts screen monitoring, passes user
 * info to the crash reporters and may upload logs. initWithTaskGroup decides whether initInternal
 * waits for a CommonTaskGroup, and initHttpClient sets up the default and hot-deploy HTTP clients.
 * checkRnUpdate loads React Native and requests a hot update, while the initialized flag is the
 * shared state that checkInitialized reads.
 */
package com.calvalio.pub;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import com.base.aihelp.AiHelpManager;
import com.base.aihelp.IParameterProvider;
import com.base.aihelp.listener.UnReadCountListener;
import com.base.aihelp.utils.AiHelpException;
import com.base.apm.Skynet;
import com.base.apm.jcrash.JCrashPlugin;
import com.base.apm.network.NetworkPlugin;
import com.base.apm.network.NetworkTraceConfig;
import com.base.apm.network.SkynetEventListenerFactory;
import com.base.apm.plugin.Plugin;
import com.base.apm.runtime.AppRuntimePlugin;
import com.base.apm.runtime.RuntimeConfig;
import com.base.apm.trace.TracePlugin;
import com.base.apm.trace.config.TraceConfig;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.BgcPluginManager;
import com.base.bgcplugin.exception.InitializationException;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.NativeBridgeManager;
import com.base.cachelib.CacheInstaller;
import com.base.commonlib.bridge.LocationBridge;
import com.base.commonlib.bridge.LocationInfo;
import com.base.commonlib.bridge.LocationManagerCallback;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.config.AttriConfigHelper;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.commonlib.toast.ToastUtils;
import com.base.featureflag.FeatureFlagsAPI;
import com.base.ibasetask.TaskLoader;
import com.base.imageloader.ImageLoader;
import com.base.imageloader.Target;
import com.base.minilauncher.MPConfigDelegate;
import com.base.minilauncher.MPLauncher;
import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.ITrackData;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;
import com.base.qrcodewrapper.QrWrapper;
import com.base.rc.CollectorManager;
import com.base.router.core.LogisticsCenter;
import com.base.router.launcher.Router;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.taskcontainer.listener.TaskStateListener;
import com.base.trackingdata.Track;
import com.base.trackingdata.common.TrackBaseInfoDelegate;
import com.biligamesdk.cloudgame.message.CloudGameMessage;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.BaseInitializer;
import com.calvalio.base.BaseManager;
import com.calvalio.base.RouteCallback;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.arp.NetArpUtil;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.download.GscDownloadManager;
import com.calvalio.base.download.request.MultiTaskDownloadRequest;
import com.calvalio.base.download.request.SingleTaskDownloadRequest;
import com.calvalio.base.dyst.DyStManager;
import com.calvalio.base.interceptors.CaptchaInterceptor;
import com.calvalio.base.interceptors.NetworkMonitorInterceptor;
import com.calvalio.base.interceptors.ParamsSignInterceptors;
import com.calvalio.base.interceptors.PreInterceptor;
import com.calvalio.base.interceptors.Retry403Interceptor;
import com.calvalio.base.interceptors.RetryInterceptor;
import com.calvalio.base.interceptors.RiskInterceptor;
import com.calvalio.base.interceptors.WaterInterceptors;
import com.calvalio.base.interfaces.Provider;
import com.calvalio.base.model.ApmConfig;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.IAdTasksService;
import com.calvalio.base.service.IConfigService;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.sm.ScreenMonitor;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.CommonHeaderUtils;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.FeatureFlagUsage;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.base.utils.GameExtraInfo;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.base.utils.verification.VerificationInfoHelper;
import com.calvalio.base.xsign.XSignalCallback;
import com.calvalio.base.xsign.XSignalCallbackHolder;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.common_interface.interfaces.CommonPresenter;
import com.calvalio.crashsight.CrashSightHelper;
import com.calvalio.free.model.FreeResModel;
import com.calvalio.lib.ace.receiver.IAceInfoReceiver;
import com.calvalio.lib.base.api.BLKVApi;
import com.calvalio.lib.base.api.CrashReportApi;
import com.calvalio.lib.base.api.LaserApi;
import com.calvalio.lib.base.api.NeuronsApi;
import com.calvalio.lib.base.config.NeuronsConfig;
import com.calvalio.lib.base.laser.LaserUploadLogRequest;
import com.calvalio.lib.base.utils.LibUtils;
import com.calvalio.networkprobe.GscNetworkProbeHelper;
import com.calvalio.networkprobe.listener.NetworkProbeListener;
import com.calvalio.progurad.ArchiveRecorder;
import com.calvalio.progurad.CalendarPermissionManager;
import com.calvalio.progurad.CampaignManager;
import com.calvalio.progurad.CloudStorageManager;
import com.calvalio.progurad.LoggedInUserProvider;
import com.calvalio.progurad.LoginManager;
import com.calvalio.progurad.ResultCallback;
import com.calvalio.pub.ace.AceBridge;
import com.calvalio.pub.bridge.ShareBridgeHandler;
import com.calvalio.pub.callback.MessageCallback;
import com.calvalio.pub.callback.OaidListener;
import com.calvalio.pub.deploy.DeployManager;
import com.calvalio.pub.deploy.HotDeployInterceptor;
import com.calvalio.pub.deploy.PluginConfig;
import com.calvalio.pub.modules.GenericNativeModule;
import com.calvalio.pub.modules.GscNetworkModule;
import com.calvalio.pub.modules.ModuleB;
import com.calvalio.pub.modules.ModuleC;
import com.calvalio.pub.modules.ModuleD;
import com.calvalio.pub.modules.ModuleE;
import com.calvalio.pub.modules.ModuleF;
import com.calvalio.pub.modules.ModuleG;
import com.calvalio.pub.modules.ModuleH;
import com.calvalio.pub.modules.ModuleI;
import com.calvalio.pub.modules.ModuleJ;
import com.calvalio.pub.modules.ModuleK;
import com.calvalio.pub.modules.ModuleL;
import com.calvalio.pub.modules.ModuleM;
import com.calvalio.pub.modules.ModuleN;
import com.calvalio.pub.modules.ModuleO;
import com.calvalio.pub.modules.ModuleP;
import com.calvalio.pub.modules.ModuleQ;
import com.calvalio.pub.pluginlistener.ApmPatchListener;
import com.calvalio.pub.task.CommonTaskGroup;
import com.calvalio.pub.utils.SignatureChecker;
import com.calvalio.pub.utils.ThirdAppLauncher;
import com.calvalio.rn.ReactNativeManager;
import com.calvalio.rn.service.IRnService;
import com.calvalio.sentry.SentryHelper;
import com.calvalio.skin.base.SkinContextHelper;
import com.calvalio.skin.base.SkinImageLoader;
import com.calvalio.skin.base.SkinManager;
import com.calvalio.sms_verification.SmsVerificationParams;
import com.calvalio.webcontainer.BridgeHandlerController;
import com.calvalio.webcontainer.WebContainerConfig;
import com.calvalio.webcontainer.WebContainerEntrance;
import com.calvalio.webcontainer.bridgehandler.CommonRedirectHandler;
import com.calvalio.webcontainer.bridgehandler.DeviceInfoHandler;
import com.calvalio.webcontainer.bridgehandler.GameInfoHandler;
import com.calvalio.webcontainer.bridgehandler.NativeSchemeBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.OpenUriBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.OpenWebContainerBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ReportEventBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ToastBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.UserInfoHandler;
import com.calvalio_push.GSCPushHelper;
import com.calvalio_push.PushCallBack;
import com.gs.base.mvp.ICallback;
import com.gs.events.EventListener;
import com.gs.events.GsLogicEventHelper;
import com.gs.general.base.constants.SceneOrientation;
import com.gs.general.live.BLivePanel;
import com.gs.general.live.interfaces.LiveShareActionCallback;
import com.gs.general.live.interfaces.LiveVideoActionCallback;
import com.gs.general.useremail.GSUserCenterEmailHelper;
import com.gs.general.useremail.interfaces.UserMailViewCallback;
import com.http.lib.HttpClientUtils;
import com.http.lib.config.HttpConfig;
import com.http.lib.interfaces.HeadersBuilder;
import com.jallevan.net.ConfigPresenter;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import java.io.File;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import org.json.JSONObject;

/**
 * Mixes static helpers with a lazily created singleton. The static flags are shared by the whole
 * process, not by instance.
 *
 * gscPub sdk对外接口类
 *
 * Most methods create a CallbackTracker named after the method. Where the tracker wraps the
 * caller's listener, results are routed through the tracker rather than straight to the listener.
 *
 * Every method and anonymous callback below opens with the same PatchProxy.proxy guard. The guard
 * gets an Object array and a Class array that mirror the parameters in order, plus a numeric id
 * and the return type. When the returned result reports isSupported, the body is skipped; boolean
 * methods then return the proxy's result instead.
 *
 * Java call entry class.
 */
public class GSCPubCommon {
    /**
     * Redirect passed to every PatchProxy.proxy call in this class. When the proxy reports
     * isSupported, the method body is skipped, and methods with a return value return the proxy's
     * result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    public volatile static GSCPubCommon instance;
    /**
     * Per-instance guard for initApm. It is set before Skynet is built, so every later call on
     * this instance takes the restart branch, even when the first call returned early because of
     * sampling or because Skynet was already installed.
     */
    public boolean apmStarted = false;
    /**
     * Receives the directory accepted by setLogDir, and only after every check there has passed.
     */
    public String bizTag;
    /**
     * Written only by initNeurons from the gsc_crash_report_switch flag. It is false until then,
     * and keeps its previous value when up-data is not ready at that call.
     */
    public static boolean sdkReady = false;
    /**
     * Written together with sdkReady from the laser_file_upload_switch flag. Both reads pass "1"
     * as the default, and only an exact "1" sets the flag to true.
     */
    public static boolean aceOnline = false;
    /**
     * Static, so setDebugMode on any instance changes it for all of them.
     */
    public static boolean isDebug;
    /**
     * Non-null only after initAce found the wrapper class by reflection. Every ACE forwarder uses
     * it as its presence test.
     */
    public static Class<?> aceWrapperClass;
    /**
     * Starts false and is never set to true by the code here. While it stays false,
     * getFeatureFlagByKey returns the caller's default and getOaid answers with a null id. Because
     * it is an AtomicBoolean, reads from callback threads see the latest value.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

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
                    CallBackModel callBackModel = (CallBackModel) new Gson().fromJson(str, CallBackModel.class);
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
                    CallBackModel callBackModel = (CallBackModel) new Gson().fromJson(str, CallBackModel.class);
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

    /**
     * The Gson instance is handed to NativeBridgeManager before any module is registered.
     * "openUri" is registered both with BridgeHandlerController and as a native module, so a
     * handler of that type answers on both channels.
     */
    public final void registerNativeModules() {
        NativeBridgeManager.setJson(new GsonBuilder().create());

        BridgeHandlerController.registerGeneralHandler();
        BridgeHandlerController.registerBridgeHandler("openUri", new OpenUriBridgeHandler());
        BridgeHandlerController.registerBridgeHandler("openWebContainer", new OpenWebContainerBridgeHandler());
        BridgeHandlerController.registerBridgeHandler("share", new ShareBridgeHandler());
        BridgeHandlerController.registerBusinessHandler();
        NativeBridgeManager.registerNativeModule("native_scheme", new NativeSchemeBridgeHandler());
        NativeBridgeManager.registerNativeModule("report_event", new ReportEventBridgeHandler());
        NativeBridgeManager.registerNativeModule("toast", new ToastBridgeHandler());
        NativeBridgeManager.registerNativeModule("common_redirect", new CommonRedirectHandler());
        NativeBridgeManager.registerNativeModule("getDeviceInfo", new DeviceInfoHandler());
        NativeBridgeManager.registerNativeModule("getGameInfo", new GameInfoHandler());
        NativeBridgeManager.registerNativeModule("getUserInfo", new UserInfoHandler());
        NativeBridgeManager.registerNativeModule("openUri", new OpenUriBridgeHandler());
        NativeBridgeManager.registerNativeModule(new ModuleN());
        NativeBridgeManager.registerNativeModule(new GenericNativeModule());
        NativeBridgeManager.registerNativeModule(new ModuleE());
        NativeBridgeManager.registerNativeModule(new ModuleF());
        NativeBridgeManager.registerNativeModule(new GscNetworkModule());
        NativeBridgeManager.registerNativeModule(new ModuleL());
        NativeBridgeManager.registerNativeModule(new ModuleO());
        NativeBridgeManager.registerNativeModule(new ModuleJ());
        NativeBridgeManager.registerNativeModule(new ModuleC());
        NativeBridgeManager.registerNativeModule(new ModuleI());
        NativeBridgeManager.registerNativeModule(new ModuleH());
        NativeBridgeManager.registerNativeModule(new ModuleM());
        NativeBridgeManager.registerNativeModule(new ModuleQ());
        NativeBridgeManager.registerNativeModule(new ModuleD());
        NativeBridgeManager.registerNativeModule(new ModuleB());
        NativeBridgeManager.registerNativeModule(new ModuleP());
        NativeBridgeManager.registerNativeModule(new ModuleG());
        NativeBridgeManager.registerNativeModule(new ModuleK());

        // 从路由获取用户信息服务，注册到NativeBridgeManager
        Object userInfoService = Router.getInstance().build("/auth/user_info_service").navigation();
        // A null result, or an object that is not a BaseBridgeHandler, fails this check and is
        // skipped, so the cast below can never throw a ClassCastException.
        if (userInfoService instanceof BaseBridgeHandler) {
            NativeBridgeManager.registerNativeModule((BaseBridgeHandler) userInfoService);
        }

        // 从路由获取一键登录服务，注册到NativeBridgeManager
        Object oneKeyLogin = Router.getInstance().build("/gsc_one_key_login_library/one_key").navigation();
        // Same guard for the one-key-login service: nothing is registered unless the routed object
        // is a BaseBridgeHandler.
        if (oneKeyLogin instanceof BaseBridgeHandler) {
            NativeBridgeManager.registerNativeModule((BaseBridgeHandler) oneKeyLogin);
        }


    }

    /**
     * Looks up the config service by route and asks it for the CDN config with false and no
     * callback, so this method hands no result back to its caller.
     */
    public final void loadCdnConfig() {
        IConfigService configService = (IConfigService) Router.getInstance().build("/jallevan_library/ConfigInterface").navigation();
        configService.doGetCDN(false, null);
    }

    public final void initScreenMonitorConfig() {
        // Each getter reads its feature flag as a string and parses it on every call, so a changed
        // flag takes effect on the next read. A value that is not an integer, such as "1.5" or
        // "abc", makes parseInt throw, and the hard-coded fallback is returned instead.
        ScreenMonitor.setSensorConfigListener(new ScreenMonitor.SensorConfigListener() {
            @Override
            public int getMaxMotionEventCount() {
                String flag = "max_motion_event_count";
                String defaultVal = "10";
                String result = FeatureFlagsAPI.getInstance().getFeatureFlagByKey(flag, defaultVal);
                try {
                    return Integer.parseInt(result);
                } catch (Exception ignored) {

                }
                // The fallback equals the flag's default string, so a missing flag and an
                // unparsable one both yield 10.
                return 10;
            }

            @Override
            public int getMaxSensorEventCount() {
                String flag = "max_sensor_event_count";
                String defaultVal = "10";
                String result = FeatureFlagsAPI.getInstance().getFeatureFlagByKey(flag, defaultVal);
                try {
                    return Integer.parseInt(result);
                } catch (Exception ignored) {

                }
                return 10;
            }

            @Override
            public int getScreenMonitorPreDuration() {
                String flag = "screen_monitor_pre_duration";
                String defaultVal = "1000";
                String result = FeatureFlagsAPI.getInstance().getFeatureFlagByKey(flag, defaultVal);
                try {
                    return Integer.parseInt(result);
                } catch (Exception ignored) {

                }
                // A flag set to "500" returns 500, while "half" fails to parse and gives 1000.
                return 1000;

            }
        });
    }


    /**
     * 创建角色
     */
    public void createRole(String roleName, String roleId) {
        Log.i("GSCPubCommon", "cR");
        // The tracker is built with the operation name only, with no listener attached, before the
        // call is forwarded to GSCPub.
        new CallbackTracker("createRole");
        GSCPub.getInstance().createRole(roleName, roleId);
    }

    /**
     * Only registers a listener with GSCPub; the exit itself is not started here. onExit is
     * forwarded only when the caller passed a non-null listener.
     */
    public void exit(ExitCallbackListener listener) {
        Log.i("GSCPubCommon", "exit");
        new CallbackTracker("exit");
        GSCPub.getInstance().setExitListener(new ExitListener() {
            @Override
            public void onExit() {
                if (listener != null) {
                    listener.onExit();
                }
            }
        });
    }


    /**
     * 初始化存档
     */
    public void checkArchiveInit(Activity activity, final CallbackListener callback) {
        Log.i("GSCPubCommon", "cAI");
        final CallbackTracker tracker = new CallbackTracker("checkArchiveInit", callback);

        // This is the gate for the archive operations. A logged-in tourist fails at once with the
        // upgrade message. With no login, uid stays null, so the emptiness check below fails with
        // the network or re-login message. Both failures use code -11001.
        UserInfoModel userInfo = UserInfoUtils.isLogin();
        String uid = null;
        String accessKey = null;
        if (userInfo != null) {
            if (!UserInfoUtils.isNoTourist(userInfo.login_type)) {
                tracker.onFailed(new BSGameSdkError(Integer.parseInt("-11001"),
                        "游客状态暂时无法使用此服务，请升级为正式账号"));
                return;
            }
            uid = userInfo.uid;
            accessKey = userInfo.access_key;
        }
        // Also catches a logged-in user whose uid or access_key is null or empty.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(accessKey)) {
            tracker.onFailed(new BSGameSdkError(Integer.parseInt("-11001"),
                    "操作失败，请检查网络或尝试重新登录"));
            return;
        }

        // Logs into LoginManager with the account's uid and access key only when it has no session
        // yet; otherwise success is reported at once.
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().login(uid, accessKey, null, new ICallback() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onSuccess(Object bundle) {
                    handleSuccess((Bundle) bundle);
                }

                @Override
                public void onFailure(String message, String code) {
                    // The failure code arrives as a string. "401" becomes 401, while null or a
                    // non-numeric value such as "timeout" makes parseInt throw and leaves -11001.
                    int codeInt = Integer.parseInt("-11001");
                    try {
                        codeInt = Integer.parseInt(code);
                    } catch (Exception e) {

                    }
                    tracker.onFailed(new BSGameSdkError(codeInt, message));
                }

                // The Bundle returned by login is not passed on. The caller gets an empty Bundle,
                // the same as in the already-logged-in branch.
                protected void handleSuccess(Bundle bundle) {
                    tracker.onSuccess(new Bundle());
                }
            });
        } else {
            tracker.onSuccess(new Bundle());
        }
    }

    /**
     * 日历权限校验
     */
    public void checkCalendarPermission(final Activity activity, final String calendarId, final CallbackListener callback) {
        // Codes and messages from CalendarPermissionManager go straight to the caller's listener.
        // Unlike the archive calls, no CallbackTracker sits in between, and onComplete does
        // nothing.
        CalendarPermissionManager.getInstance().checkPermission(activity, calendarId, new ResultCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String s, int i) {
                callback.onFailed(new BSGameSdkError(i, s));
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((Bundle) o);
            }

            protected void handleSuccess(Bundle bundle) {
                callback.onSuccess(bundle);
            }
        });
    }

    /**
     * 下载存档，只有在登录后才能下载
     */
    public void downloadArchive(Activity activity, final String gameRoleId, final String fileName, final CallbackListener callback) {
        Log.i("GSCPubCommon", "dA");
        final CallbackTracker tracker = new CallbackTracker("downloadArchive", callback);
        // Runs the login gate first, and its errors and failures go to the tracker unchanged.
        // internalDownloadArchive runs only on success and receives the same tracker, so its
        // outcome reaches the caller's listener.
        this.checkArchiveInit(activity, new CallbackListener() {
            @Override
            public void onError(BSGameSdkError error) {
                tracker.onError(error);
            }

            @Override
            public void onFailed(BSGameSdkError error) {
                tracker.onFailed(error);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                GSCPubCommon.this.internalDownloadArchive(gameRoleId, fileName, tracker);
            }
        });

    }

    /**
     * 删除存档，只有在登录后才能删除
     */
    public void deleteArchive(Activity activity, final String gameRoleId, final CallbackListener callback) {
        Log.i("GSCPubCommon", "delA");
        final CallbackTracker tracker = new CallbackTracker("deleteArchive", callback);
        // Same chain as downloadArchive: internalDeleteArchiveInfo is reached only after
        // checkArchiveInit succeeds.
        this.checkArchiveInit(activity, new CallbackListener() {
            @Override
            public void onError(BSGameSdkError error) {
                tracker.onError(error);
            }

            @Override
            public void onFailed(BSGameSdkError error) {
                tracker.onFailed(error);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                GSCPubCommon.this.internalDeleteArchiveInfo(gameRoleId, tracker);
            }
        });

    }

    /**
     * Calls CloudStorageManager with the given user id directly, without the login gate that
     * downloadArchive uses. The int failure code is wrapped into a BSGameSdkError unchanged.
     */
    public void downloadBigArchive(String userId, String gameRoleId, String fileId, final CallbackListener callback) {
        CloudStorageManager.getInstance().download(userId, gameRoleId, fileId, new ResultCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String s, int i) {
                callback.onFailed(new BSGameSdkError(i, s));
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((Bundle) o);
            }

            protected void handleSuccess(Bundle bundle) {
                callback.onSuccess(bundle);
            }
        });
    }


    /**
     * Mirrors downloadBigArchive for deletion, keyed by user id and role id only.
     */
    public void deleteBigArchive(String userId, String gameRoleId, final CallbackListener callback) {
        CloudStorageManager.getInstance().delete(userId, gameRoleId, new ResultCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String s, int i) {
                callback.onFailed(new BSGameSdkError(i, s));

            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((Bundle) o);
            }

            protected void handleSuccess(Bundle result) {
                callback.onSuccess(result);
            }
        });


    }

    public void closeAccountWithUserInfo(String gameRole, final CallbackListener callback) {
        final CallbackTracker tracker = new CallbackTracker("closeAccountWithUserInfo", callback);
        // The callback is registered under "key_account_unregister" before the fragment is shown,
        // so it is already in place when the unregister flow posts its result. A null result is
        // ignored, and in that case the tracker receives nothing.
        CallbackManager.getInstance().registerCallback("key_account_unregister", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle result) {
                if (result != null) {
                    tracker.onSuccess(result);
                }
            }
        });
        DialogFragment accountUnregisterFragment = (DialogFragment) Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterDescFragment")
                .withString("game_role", gameRole)
                .navigation();
        // The fragment is shown only when a current Activity exists; otherwise nothing is
        // displayed, although the callback above is already registered.
        if (CommonUtils.getCurrentActivity() != null) {
            accountUnregisterFragment.show(CommonUtils.getCurrentActivity().getFragmentManager(), "/gsc_account_unregister_library/AccountUnregisterDescFragment");
        }
    }


    public boolean checkNoticeSwitch(Context context) {
        new CallbackTracker("checkNoticeSwitch");
        // The application context is passed, so the check uses the same context whichever Activity
        // or other context the caller supplies.
        return GSCPushHelper.checkNotice(context.getApplicationContext());
    }

    /**
     * Returns true whatever BLivePanel.close does.
     */
    public boolean closeLiveVideo() {
        new CallbackTracker("closeLiveVideo");
        BLivePanel.getInstance().close();
        return true;
    }

    /**
     * Forwards the activity and listener to GSCPub.updateGame unchanged.
     */
    public void doTaTUpdateGame(Activity activity, Callback listener) {
        GSCPub.getInstance().updateGame(activity, listener);
    }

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
                // The AiHelp code and message reach the game inside the BSGameSdkError. For
                // example, code 500 becomes an error carrying code 500.
                createTracker.onFailed(new BSGameSdkError(aiHelpException.getCode(), aiHelpException.getMessage()));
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
                        FreeResModel freeResModel = (FreeResModel) new Gson().fromJson(str4, FreeResModel.class);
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
                    CallBackModel callBackModel = (CallBackModel) new Gson().fromJson(str3, CallBackModel.class);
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
            createTracker.onFailed(new BSGameSdkError(Integer.parseInt("3002"), "\u672a\u767b\u5f55\u6216\u8005\u767b\u5f55\u5df2\u8fc7\u671f"));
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
                        UserInfoModel userInfoModel = (UserInfoModel) new Gson().fromJson(str, UserInfoModel.class);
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
                        CallBackModel callBackModel = (CallBackModel) new Gson().fromJson(str, CallBackModel.class);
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

    /**
     * 获取用户实名制验证信息
     * @param activity
     * @param callback
     */
    public void getUserVerificationInfo(Activity activity, CallbackListener callback){
        // If the guard reports isSupported, the method returns without asking
        // VerificationInfoHelper for anything.
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 17010, new Class[]{Activity.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the callback is passed on; VerificationInfoHelper delivers the verification result
        // through it.
        VerificationInfoHelper.getInstance().getUserVerificationInfo(callback);
    }

    /**
     * 初始化 SDK
     */
    public void init(Activity activity, final String launcherKey,final String gameKey,final String appKey,final String apiHost, InitCallbackListener initListener,
                     ExitCallbackListener exitListener) {
        // Same guard pattern: all seven parameters appear in the Object array and in the Class
        // array, in declaration order.
        if (PatchProxy.proxy(new Object[]{activity, launcherKey, gameKey, appKey, apiHost, initListener, exitListener}, this, changeQuickRedirect, false, 16939, new Class[]{Activity.class, String.class, String.class, String.class, String.class, InitCallbackListener.class, ExitCallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Wraps the caller's listener so that every init outcome is first recorded in initialized
        // and reported as an "init"/"finish" event. The result field is "1" on success and "0" on
        // failure. The wrapper forwards to initListener only when it is non-null.
        final InitCallbackListener listener = new InitCallbackListener() {
            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17137, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                initialized.set(false);
                reportTrackEvent("init", "finish", EventType.API, new TrackParams.Builder().put("result", "0").build());
                if(initListener!=null){
                    initListener.onFailed();
                }
            }
            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17136, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The flag is set before GSCPub.onSdkInitialized and before the caller's onSuccess
                // run, so code inside either of them already sees true.
                initialized.set(true);
                reportTrackEvent("init", "finish", EventType.API, new TrackParams.Builder().put("result", "1").build());
                GSCPub.getInstance().onSdkInitialized();
                if (BgcPluginManager.getInstance() != null) {
                    BgcPluginManager.getInstance().start();
                }
                Object adTasks = Router.getInstance().build("/gsc_adtasks/AdsTaskProvider").navigation();
                if (adTasks instanceof IAdTasksService) {
                    ((IAdTasksService) adTasks).initAdTask(activity.getApplication());
                    ((IAdTasksService) adTasks).setUniqueID(getSdkDeviceId(activity));
                }
                if(initListener!=null){
                    initListener.onSuccess();
                }
            }
        };
        Log.i("GSCPubCommon", "init");
        // The "start" event is reported before any setup step runs, so it precedes the matching
        // "finish" event from the wrapper even when setup fails quickly.
        reportTrackEvent("init", "start", EventType.API, null);
        reportTrackEvent("game", "adCommonReport", EventType.API, new TrackParams.Builder().put("action", "launch_app").build());
        // The application object taken from the activity is reused by several of the steps below;
        // CommonUtils keeps both the application and this activity.
        CommonUtils.setApplication(activity.getApplication());
        CommonUtils.setHostActivity(activity);
        // Must run before initFeatureFlags, which reads UpDataModel.getChannel_id() and
        // UpDataModel.getSdk_ver() as arguments.
        UpDataModel.init(activity,launcherKey,gameKey,appKey,apiHost);
        // Agreement state is cleared on every call to init, not only the first.
        TagUtils.clearAgreementState();
        // The HTTP client is given the same apiHost that UpDataModel received above.
        initHttpClient(activity.getApplication(), apiHost);
        DeviceUtil.getInstance().init(activity.getApplication(),"YOUR_DEVICE_APP_KEY");
        EventTracker.init();
        // The arguments are a base address, a config path, three empty strings, the OS API level
        // as a string, gameKey, the channel id, the fixed value "1" and the SDK version.
        initFeatureFlags(activity.getApplication(), "https://api.gamesdk.example/", "sdk-hot-deploy/featureFlag/client/config", "", "", "", String.valueOf(Build.VERSION.SDK_INT), gameKey, UpDataModel.getChannel_id(), "1", UpDataModel.getSdk_ver());
        loadCdnConfig();
        initTracking(activity.getApplication(), gameKey, appKey, launcherKey);
        CloudStorageManager.getInstance().init(activity, gameKey, UpDataModel.getChannel_id(), Arrays.asList(GSCBaseConfig.cloudStorageHosts), new LoggedInUserProvider());
        CampaignManager.getInstance().init(activity, gameKey, UpDataModel.getChannel_id(), launcherKey, appKey, GSCBaseConfig.apiHosts, new LoggedInUserProvider());
        // The wrapper listener is passed here instead of initListener, so the caller only hears
        // about the outcome after initialized has been updated.
        initWithTaskGroup(activity, gameKey, listener, exitListener);
    }


    /**
     * Shares its opening steps with initInternalV2. Only this variant also loads skin images and
     * initializes the screen monitor config.
     */
    public void initInternal(Activity activity, final String path, InitCallbackListener initListener,  ExitCallbackListener exitListener) {
        if (PatchProxy.proxy(new Object[]{activity, path, initListener, exitListener}, this, changeQuickRedirect, false, 16944, new Class[]{Activity.class, String.class, InitCallbackListener.class, ExitCallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "initInternal");
        // Callbacks are registered before any config or module loading, so they are in place
        // before the later steps run.
        initComponents(activity, path, initListener, exitListener);
        // Requested with a null callback, so nothing here waits for or reads the config result.
        ConfigPresenter.getConfig(null);
        loadSkinImages(activity.getApplicationContext());
        BaseInitializer.getInstance().initialize();
        registerNativeModules();
        checkRnUpdate(activity, path);
        initScreenMonitorConfig();
    }

    /**
     * Same sequence as initInternal without loadSkinImages and initScreenMonitorConfig.
     */
    public void initInternalV2(Activity activity, final String path, InitCallbackListener initListener,  ExitCallbackListener exitListener) {
        if (PatchProxy.proxy(new Object[]{activity, path, initListener, exitListener}, this, changeQuickRedirect, false, 16946, new Class[]{Activity.class, String.class, InitCallbackListener.class, ExitCallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "initInternalV2");
        initComponents(activity, path, initListener, exitListener);
        ConfigPresenter.getConfig(null);
        BaseInitializer.getInstance().initialize();
        registerNativeModules();
        checkRnUpdate(activity, path);
    }

    /**
     * Checks in order: package signature, then initialization, then reports "login"/"start" and
     * delegates to GSCPub. Each failed check ends the call before the start event is reported.
     */
    public void login(CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 16962, new Class[]{CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every outcome goes through this tracker, including the early failures below, and it
        // carries the name "login".
        CallbackTracker callbackTracker = new CallbackTracker("login", listener);
        if (!SignatureChecker.isValid()) {
            // A failed signature check is answered with error code 110 through the tracker; the
            // call never reaches the initialization check or the log line.
            callbackTracker.onError(new BSGameSdkError(110, "游戏包签名校验失败"));
            return;
        }
        Log.i("GSCPubCommon", "login");
        // A true result ends the call here, so GSCPub.login is never reached.
        if (checkInitialized(callbackTracker)) {
            return;
        }
        // Entries added here go into the map that buildFeatureFlagMap returns. That map becomes
        // the payload of the start event.
        HashMap<String, String> buildFeatureFlagMap = GSCPub.buildFeatureFlagMap();
        buildFeatureFlagMap.put("quick_login_switch", GSCPub.getQuickLoginSwitch());
        // Sent as the string "1" when FeatureFlagUsage.isOneKeyFirst() is true and "0" otherwise.
        buildFeatureFlagMap.put("is_phone_auth_first", FeatureFlagUsage.isOneKeyFirst() ? "1" : "0");
        EventTracker.track("login", "start", EventType.API, buildFeatureFlagMap);
        GSCPub.getInstance().login(buildLoginCallback(callbackTracker));
    }

    /**
     * 扫码登录
     * @param callbackListener
     */
    public void loginByQRCode(CallbackListener callbackListener) {
        if (PatchProxy.proxy(new Object[]{callbackListener}, this, changeQuickRedirect, false, 16963, new Class[]{CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Follows the same path as login except that there is no signature check and no
        // "is_phone_auth_first" entry in the start event.
        CallbackTracker callbackTracker = new CallbackTracker("loginByQRCode", callbackListener);
        Log.i("GSCPubCommon", "loginQR");
        if (checkInitialized(callbackTracker)) {
            return;
        }
        HashMap<String, String> buildFeatureFlagMap = GSCPub.buildFeatureFlagMap();
        buildFeatureFlagMap.put("quick_login_switch", GSCPub.getQuickLoginSwitch());
        EventTracker.track("login", "start", EventType.API, buildFeatureFlagMap);
        GSCPub.getInstance().loginByQRCode(buildLoginCallback(callbackTracker));
    }

    // 登出
    // 返回值：result = 1，tips=“注销成功”
    public void logout(CallbackListener listener) {
        // Logout always reports success: after GSCPub.logout returns, result 1 and the fixed tips
        // text go to the caller without waiting for any server reply.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 16987, new Class[]{CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CallbackTracker tracker = new CallbackTracker("logout", listener);
        Log.i("GSCPubCommon", "logout");
        //退出登录，移除agreement引导游戏标记
        TagUtils.removeInitialAgreementTag();

        // The initial agreement tag has already been removed before GSCPub is asked to log out.
        GSCPub.getInstance().logout();
        Bundle result = new Bundle();
        result.putInt("result", 1);
        result.putString("tips", "注销成功");
        // Success is delivered before Track and LoginManager are updated, so the caller's callback
        // runs while those two calls are still pending.
        tracker.onSuccess(result);
        Track.getInstance().trackLogin("0", "0");
        // Passing three nulls reports that no user is logged in.
        LoginManager.getInstance().reportLoginState(null, null, null);
    }

    public boolean isTaTAdChannel(Activity activity) {
        // The proxy result is unboxed to boolean; otherwise the answer comes straight from GSCPub.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17053, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return GSCPub.getInstance().isTaTAdChannel();
    }

    public boolean isDisabledQrLogin() {
        // Returns true when no user is logged in, meaning UserInfoUtils.isLogin() gave null, or
        // when the login_type passes isWechatLogin or isDouYinLogin. A logged-in user of any other
        // login_type gets false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17035, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        UserInfoModel userInfoModel = UserInfoUtils.isLogin();
        return userInfoModel == null || UserInfoUtils.isWechatLogin(userInfoModel.login_type) || UserInfoUtils.isDouYinLogin(userInfoModel.login_type);
    }

    public void internalUploadArchive(String accessKey, String save, long playTimeInMills, String userId, CallbackListener listener) {
        // The long play time is boxed with new Long so that it can sit in the Object array, while
        // Long.TYPE keeps the primitive in the Class array.
        if (PatchProxy.proxy(new Object[]{accessKey, save, new Long(playTimeInMills), userId, listener}, this, changeQuickRedirect, false, 16994, new Class[]{String.class, String.class, Long.TYPE, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "iUA");
        // Turns LoginManager's ICallback result into the listener's onSuccess or onFailed.
        // onComplete does nothing.
        LoginManager.getInstance().uploadArchive(accessKey, save, playTimeInMills, userId, new ICallback() {
            public void deliverResult(Bundle result) {
                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17144, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                if (!PatchProxy.proxy(new Object[]{msg, code}, this, changeQuickRedirect, false, 17145, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    // The fallback code is -11001. For example, a code of "3005" becomes 3005,
                    // while "abc" or null makes parseInt throw, so -11001 stays.
                    int codeInt = Integer.parseInt("-11001");
                    try {
                        codeInt = Integer.parseInt(code);
                    } catch (Exception e) {
                        // 保留默认错误码
                    }
                    listener.onFailed(new BSGameSdkError(codeInt, msg));
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17146, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    // The success payload is cast to Bundle and routed through deliverResult, so
                    // the deliverResult guard is checked as well before the listener is called.
                    deliverResult((Bundle) result);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Built like internalUploadArchive, but an unparsable failure code falls back to 2001 instead
     * of -11001.
     */
    public void internalDownloadArchive(String accessKey, String save, CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{accessKey, save, listener}, this, changeQuickRedirect, false, 16995, new Class[]{String.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "iDA");
        LoginManager.getInstance().downloadArchive(accessKey, save, new ICallback() {
            public void deliverResult(Bundle result) {
                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17147, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                if (!PatchProxy.proxy(new Object[]{msg, code}, this, changeQuickRedirect, false, 17148, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    // For example, a code of "404" gives 404, while an empty string or null gives
                    // 2001.
                    int codeInt = 2001;
                    try {
                        codeInt = Integer.parseInt(code);
                    } catch (Exception e) {
                        // 保留默认错误码
                    }
                    listener.onFailed(new BSGameSdkError(codeInt, msg));
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17149, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    deliverResult((Bundle) result);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Same wrapping as the other archive calls: an unparsable failure code becomes 2001, and
     * onComplete is ignored.
     */
    public void internalDeleteArchiveInfo(String archiveInfoId, CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{archiveInfoId, listener}, this, changeQuickRedirect, false, 16996, new Class[]{String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "iDelAI");
        LoginManager.getInstance().deleteArchiveInfo(archiveInfoId, new ICallback() {
            public void deliverResult(Bundle result) {
                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17150, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                if (!PatchProxy.proxy(new Object[]{msg, code}, this, changeQuickRedirect, false, 17151, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    int codeInt = 2001;
                    try {
                        codeInt = Integer.parseInt(code);
                    } catch (Exception e) {
                        // 保留默认错误码
                    }
                    listener.onFailed(new BSGameSdkError(codeInt, msg));
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17152, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    deliverResult((Bundle) result);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Takes no arguments besides the listener. Failure and success are translated exactly as in
     * internalDeleteArchiveInfo.
     */
    public void internalFetchArchiveInfo(CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 16997, new Class[]{CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "iFAI");
        LoginManager.getInstance().fetchArchiveInfo(new ICallback() {
            public void deliverResult(Bundle result) {
                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17153, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                if (!PatchProxy.proxy(new Object[]{msg, code}, this, changeQuickRedirect, false, 17154, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    int codeInt = 2001;
                    try {
                        codeInt = Integer.parseInt(code);
                    } catch (Exception e) {
                        // 保留默认错误码
                    }
                    listener.onFailed(new BSGameSdkError(codeInt, msg));
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17155, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    deliverResult((Bundle) result);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    // 是否已登录
    // 返回值：result = 1，logined
    public void isLogin(final CallbackListener listener) {
        // The answer arrives asynchronously through the Callback. When listener is null, both
        // branches do nothing.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 16974, new Class[]{CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "isL");
        new CallbackTracker("isLogin");
        GSCPub.getInstance().queryLoginState(new Callback() {
            @Override
            public void onFailed(String msg) {
                if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 17105, new Class[]{String.class}, Void.TYPE).isSupported && listener != null) {
                    // The message from GSCPub is dropped; every failure becomes code 2001 with the
                    // fixed text that says the server returned abnormal data.
                    BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                    listener.onError(error);
                }
            }

            @Override
            public void onSuccess(String value) {
                if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17104, new Class[]{String.class}, Void.TYPE).isSupported && listener != null) {

                    try {
                        Bundle result = new Bundle();
                        result.putInt("result", 1);
                        // "logined" is true only when value equals "1". Values such as "0", "true"
                        // or null give false, and result stays 1 in every case.
                        result.putBoolean("logined", TextUtils.equals("1", value));
                        listener.onSuccess(result);
                    } catch (Throwable t) {
                        BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                        listener.onError(error);
                    }
                }
            }
        });
    }

    /**
     * 判断用户是否实名验证过
     *
     * @param listener 监听回调
     */
    public void isRealNameAuth(final CallbackListener listener) {
        // Works exactly like isLogin, except that the data comes from checkRealNameVerified and
        // the flag is stored under "isRealNameAuth".
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 16975, new Class[]{CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "iRNA");
        new CallbackTracker("isRealNameAuth");
        GSCPub.getInstance().checkRealNameVerified(new Callback() {
            @Override
            public void onFailed(String msg) {
                if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 17107, new Class[]{String.class}, Void.TYPE).isSupported && listener != null) {
                    BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                    listener.onError(error);
                }
            }

            @Override
            public void onSuccess(String value) {
                if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 17106, new Class[]{String.class}, Void.TYPE).isSupported && listener != null) {

                    try {
                        Bundle result = new Bundle();
                        result.putInt("result", 1);
                        // The flag is true only for the exact string "1"; an empty value or null
                        // gives false.
                        result.putBoolean("isRealNameAuth", TextUtils.equals("1", value));
                        listener.onSuccess(result);
                    } catch (Throwable t) {
                        BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                        listener.onError(error);
                    }
                }
            }
        });
    }

    /**
     * 通知区服与角色信息
     */
    public void notifyZone(final String zoneId, final String zoneName, final String roleId, final String roleName) {
        // Forwards all four values to GSCPub, then tags the crash reporters with the role only;
        // zone id and zone name are not added as tags.
        if (PatchProxy.proxy(new Object[]{zoneId, zoneName, roleId, roleName}, this, changeQuickRedirect, false, 16971, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "nZ");
        new CallbackTracker("notifyZone");

        GSCPub.getInstance().notifyZone(zoneId, zoneName, roleId, roleName);
        // Both SentryHelper and CrashSightHelper receive the same map, so their tags stay in step.
        Map<String, String> tagMap = new HashMap<>();
        tagMap.put("game_role_name", roleName);
        tagMap.put("game_role_id", roleId);
        SentryHelper.setTags(tagMap);
        CrashSightHelper.setTags(tagMap);
    }

    /**
     * The argument order changes on the way through: markRedPointRead gets type before pageCode.
     */
    public void landingPageDidShow(String pageId, String pageCode, String type) {
        if (PatchProxy.proxy(new Object[]{pageId, pageCode, type}, this, changeQuickRedirect, false, 17008, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CampaignManager.getInstance().markRedPointRead(pageId, type, pageCode);
    }

    /**
     * recordEvent gets pageCode before action and puts type last, which differs from this method's
     * parameter order.
     */
    public void landingPageBtnClicked(String pageId, String pageCode, String type, String action) {
        if (PatchProxy.proxy(new Object[]{pageId, pageCode, type, action}, this, changeQuickRedirect, false, 17009, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CampaignManager.getInstance().recordEvent(pageId, pageCode, action, type);
    }

    public boolean liveState() {
        // Unless the guard answers, the value comes from GSCPub.isLiveEnabled() on every call;
        // nothing is cached here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17029, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        new CallbackTracker("liveState");
        return GSCPub.getInstance().isLiveEnabled();
    }

    /**
     * 监听Web发送过来的事件
     */
    public void listenMessageFromWebContainer(final MessageCallback messageCallback){
        // The event listener is registered even when messageCallback is null. In that case every
        // event is dropped.
        if (PatchProxy.proxy(new Object[]{messageCallback}, this, changeQuickRedirect, false, 17067, new Class[]{MessageCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        new CallbackTracker("listenMessageFromWebContainer");
        GsLogicEventHelper.listenFromWebContainer(new EventListener() {
            @Override
            public void onEvent(Object... args) {
                // Only the first argument is forwarded, and only when it is a String. Events with
                // no arguments, a null array or a non-String first argument are ignored.
                if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 17229, new Class[]{Object[].class}, Void.TYPE).isSupported && messageCallback != null && args != null && args.length > 0 && args[0] instanceof String) {
                    messageCallback.onEvent((String) args[0]);
                }
            }
        });
    }

    /**
     * Forwards a custom event to the ad-task provider found through the router. If the router
     * yields nothing that implements IAdTasksService, including null, the event is dropped without
     * any report.
     */
    public void onGameAddiction(String event, Map<String, String> data, boolean background) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{event, data, new Byte(background ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17052, new Class[]{String.class, Map.class, Boolean.TYPE}, Void.TYPE);
        if (!redirect.isSupported) {
            Object service = Router.getInstance().build("/gsc_adtasks/AdsTaskProvider").navigation();
            if (service instanceof IAdTasksService) {
                JSONObject json = new JSONObject();
                // A null map still sends the event, with an empty JSON object.
                if (data != null) {
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        // Each put is guarded on its own, so an entry that makes put throw is
                        // skipped and the other entries are still copied.
                        try {
                            json.put(entry.getKey(), entry.getValue());
                        } catch (Throwable th) {
                        }
                    }
                }
                ((IAdTasksService) service).onCustomEvent(event, json, background);
            }
        }
    }

    /**
     * Checks archive initialisation for the activity first and reports the outcome to the caller
     * through the tracker. The key, value and timestamp are recorded only on success, while
     * failures and errors just pass the error on.
     */
    public void openArchiveManager(Activity activity, String archiveKey, String archiveValue, final long timestamp, CallbackListener listener) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{activity, archiveKey, archiveValue, new Long(timestamp), listener}, this, changeQuickRedirect, false, 16989, new Class[]{Activity.class, String.class, String.class, Long.TYPE, CallbackListener.class}, Void.TYPE);
        if (!redirect.isSupported) {
            Log.i("GSCPubCommon", "oAM");
            final CallbackTracker tracker = new CallbackTracker("openArchiveManager", listener);
            // The anonymous listener captures archiveKey, archiveValue and timestamp, so they must
            // stay effectively final.
            checkArchiveInit(activity, new CallbackListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailed(BSGameSdkError error) {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17128, new Class[]{BSGameSdkError.class}, Void.TYPE);
                    if (!redirect.isSupported) {
                        tracker.onFailed(error);
                    }
                }

                @Override
                public void onError(BSGameSdkError error) {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17129, new Class[]{BSGameSdkError.class}, Void.TYPE);
                    if (!redirect.isSupported) {
                        tracker.onError(error);
                    }
                }

                @Override
                public void onSuccess(Bundle bundle) {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17127, new Class[]{Bundle.class}, Void.TYPE);
                    if (!redirect.isSupported) {
                        // The caller is notified before the record is written, so a listener that
                        // reads ArchiveRecorder inside onSuccess will not yet see this entry.
                        tracker.onSuccess(bundle);
                        ArchiveRecorder.getInstance().record(archiveKey, archiveValue, timestamp);
                    }
                }
            });
        }
    }

    @Deprecated
    public boolean openLiveVideo(Activity activity, Point popStartPoint, Point popEndPoint) {
        new CallbackTracker("openLiveVideo");
        return BLivePanel.getInstance().open(activity, popStartPoint, popEndPoint);
    }

    /**
     * Launches a mini program through MPLauncher. The delegate hands over the game's identity from
     * UpDataModel and the two arguments as the target.
     */
    public void openMiniProgram(String programName, String programId) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{programName, programId}, this, changeQuickRedirect, false, 16958, new Class[]{String.class, String.class}, Void.TYPE);
        if (!redirect.isSupported) {
            new CallbackTracker("openMiniProgram");
            final String str = programName;
            final String str2 = programId;
            // Uses the application context rather than an activity, so the launch is not tied to
            // any screen's lifecycle.
            MPLauncher.getInstance().launch(CommonUtils.getApplication().getApplicationContext(), new MPConfigDelegate() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String getAppKey() {
                    // Not proxied, and reads the static UpDataModel.appKey when the launcher asks,
                    // not when openMiniProgram is called.
                    return UpDataModel.appKey;
                }

                @Override
                public ArrayList<String> getConfigRequestUrl() {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17097, new Class[0], ArrayList.class);
                    if (redirect.isSupported) {
                        return (ArrayList) redirect.result;
                    }
                    // Builds a new list on every call, so the launcher can change it without
                    // affecting later calls. The order of the two hosts is kept as added.
                    ArrayList<String> url = new ArrayList<>();
                    url.add("https://line1-sdk-app-api.gamesdk.example");
                    url.add("https://line3-sdk-app-api.gamesdk.example");
                    return url;
                }

                @Override
                public String getConfigRequestPath() {
                    return "/api/config/third_party_param";
                }

                @Override
                public String getGameId() {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17098, new Class[0], String.class);
                    if (redirect.isSupported) {
                        return (String) redirect.result;
                    }
                    return UpDataModel.getGame_id();
                }

                @Override
                public String getCpId() {
                    return "";
                }

                @Override
                public String getChannelId() {
                    return "";
                }

                @Override
                public String getSdkVersion() {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17099, new Class[0], String.class);
                    if (redirect.isSupported) {
                        return (String) redirect.result;
                    }
                    return UpDataModel.getSdk_ver();
                }

                @Override
                public int getMiniProgramType() {
                    return 0;
                }

                @Override
                public String getMiniProgramAppId() {
                    // programName, the first argument, is what the launcher receives as the app
                    // id.
                    return str;
                }

                @Override
                public String getMiniProgramPath() {
                    // programId, the second argument, is what the launcher receives as the path.
                    return str2;
                }
            });
        }
    }

    public void openReview() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17062, new Class[0], Void.TYPE);
        if (!redirect.isSupported) {
            GSCPub.getInstance().openReview();
        }
    }

    /**
     * Stores the four values in SmsVerificationParams before delegating to GSCPub with the same
     * values and the caller's listener.
     */
    public void openSMSVerification(Activity activity, String appId, String appKey, String username, String token, CallbackListener callbackListener) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{activity, appId, appKey, username, token, callbackListener}, this, changeQuickRedirect, false, 17011, new Class[]{Activity.class, String.class, String.class, String.class, String.class, CallbackListener.class}, Void.TYPE);
        if (!redirect.isSupported) {
            SmsVerificationParams.set(appId, appKey, username, token);
            GSCPub.getInstance().openSMSVerification(activity, appId, appKey, username, token, callbackListener);
        }
    }

    /**
     * Plain delegation; ThirdAppLauncher decides what to do with the package name, download URL
     * and page name.
     */
    public void openThirdApp(Context context, String packageName, String downloadUrl, String pageName) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{context, packageName, downloadUrl, pageName}, this, changeQuickRedirect, false, 17001, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE);
        if (!redirect.isSupported) {
            ThirdAppLauncher.open(context, packageName, downloadUrl, pageName);
        }
    }

    /**
     * Routes a portal URI to the service the router resolves for it, and reports the outcome
     * through the tracker. Every failure path reports code 2001 with the same message.
     */
    public void openUri(String uri, CallbackListener callbackListener) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{uri, callbackListener}, this, changeQuickRedirect, false, 17022, new Class[]{String.class, CallbackListener.class}, Void.TYPE);
        if (!redirect.isSupported) {
            Log.i("GSCPubCommon", "openUri");
            final CallbackTracker tracker = new CallbackTracker("openUri", callbackListener);
            try {
                // A null or empty string, or any other prefix, is turned into an exception so that
                // it reaches the shared catch below.
                if (TextUtils.isEmpty(uri) || !uri.startsWith("biligame://portal")) {
                    throw new IllegalArgumentException("invalid uri");
                }
                // The parsed Uri is used twice: its query gives the parameters, and the whole Uri
                // picks the route. The navigation result is cast to BaseRouteProcessService, so a
                // null result or a different type also ends in the catch.
                Uri skip = Uri.parse(uri);
                Bundle bundle = new Bundle();
                // Every query parameter becomes a string entry in the bundle. For example,
                // "?a=1&b=2" gives the keys a and b with the values "1" and "2".
                Map<String, String> parameters = com.base.router.utils.TextUtils.splitQueryParameters(skip);
                for (String key : parameters.keySet()) {
                    bundle.putString(key, parameters.get(key));
                }
                ((BaseRouteProcessService) Router.getInstance().build(skip).navigation()).withParams(bundle).subscribe(new RouteCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Bundle bundle) {
                        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17198, new Class[]{Bundle.class}, Void.TYPE);
                        if (!redirect.isSupported) {
                            tracker.onSuccess(bundle);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailed() {
                        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17197, new Class[0], Void.TYPE);
                        if (!redirect.isSupported) {
                            // The route reports failure without details, so the tracker always
                            // gets the fixed 2001 error.
                            tracker.onFailed(new BSGameSdkError(2001, "跳转失败，uri无效"));
                        }
                    }
                });
            } catch (Exception e) {
                // Catches the prefix check, parse errors, a failed cast or a null service, and
                // anything thrown while subscribing.
                tracker.onFailed(new BSGameSdkError(2001, "跳转失败，uri无效"));
            }
        }
    }

    /**
     * Plain delegation to the email helper; the caller's callback receives the results directly,
     * without a tracker.
     */
    public void openUserMailView(Activity activity, UserMailViewCallback callback) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 17013, new Class[]{Activity.class, UserMailViewCallback.class}, Void.TYPE);
        if (!redirect.isSupported) {
            GSUserCenterEmailHelper.getInstance().openUserMailView(activity, callback);
        }
    }

    /**
     * Opens a URL in the web container. The tracker succeeds only when the container's close
     * callback fires. The URL is rewritten first so that it carries biz_type and biz_name, and
     * extraParams, showToolbar and fullScreen are handed to the container config.
     */
    public void openWebContainer(Context context, String url, final boolean fullScreen, final Map<String, String> extraParams, final boolean showToolbar, CallbackListener listener) {
        String str = url;
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{context, str, new Byte(fullScreen ? (byte) 1 : (byte) 0), extraParams, new Byte(showToolbar ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 17023, new Class[]{Context.class, String.class, Boolean.TYPE, Map.class, Boolean.TYPE, CallbackListener.class}, Void.TYPE);
        if (!redirect.isSupported) {
            Log.i("GSCPubCommon", "openWC");
            CallbackTracker tracker = new CallbackTracker("openWebContainer", listener);
            final CallbackTracker callbackTracker = tracker;
            // The close callback is registered under a fixed key before the container opens, so
            // the close event cannot be missed. The bundle passed to it is forwarded to the caller
            // as the success result.
            CallbackManager.getInstance().registerCallback("callback_web_container_close", new CallbackManager.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Bundle bundle) {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17210, new Class[]{Bundle.class}, Void.TYPE);
                    if (!redirect.isSupported) {
                        callbackTracker.onSuccess(bundle);
                    }
                }
            });
            // Tag the URL as opened from a game, with the host app's label as biz_name
            try {
                Uri skip = Uri.parse(str);
                // The branch depends only on whether biz_name already has a value. If biz_name is
                // present and biz_type is absent, the biz_type replacement matches nothing and no
                // biz_type is added.
                if (!TextUtils.isEmpty(skip.getQueryParameter("biz_name"))) {
                    // Replaces each existing value in place. For example,
                    // "?biz_type=web&biz_name=abc" becomes "?biz_type=game&biz_name=" followed by
                    // the app label, and any other parameters stay untouched.
                    str = str.replaceAll("(biz_type=[^&]*)", "biz_type=game").replaceAll("(biz_name=[^&]*)", "biz_name=" + context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
                } else {
                    Uri.Builder uriBuilder = skip.buildUpon();
                    uriBuilder.appendQueryParameter("biz_type", "game");
                    uriBuilder.appendQueryParameter("biz_name", context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString());
                    str = uriBuilder.build().toString();
                }
            } catch (Exception e) {
                // If assembly throws, str keeps the caller's URL unchanged, because it is only
                // reassigned after a rewrite completes. The container still opens with that URL.
                Exception e2 = e;
                e2.printStackTrace();
                Log.e("GSCPubCommon", "oWC assembleUrl exception : " + e2.getMessage());
            }
            // The container is always closable and always carries extra parameters; fullScreen
            // selects the value sizeModel returns.
            WebContainerEntrance.open(str, new WebContainerConfig() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean enableClose() {
                    return true;
                }

                @Override
                public boolean autoCarryExtraParams() {
                    return true;
                }

                @Override
                public Map<String, String> extraParams() {
                    return extraParams;
                }

                @Override
                public boolean showToolbar() {
                    return showToolbar;
                }

                @Override
                public int sizeModel() {
                    return fullScreen ? 1 : 5;
                }

                @Override
                public Object urlExtraParamsObject() {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17211, new Class[0], Object.class);
                    if (redirect.isSupported) {
                        return redirect.result;
                    }
                    // Unless a patch intercepts it, this returns whatever WebContainerConfig
                    // provides by default.
                    return super.urlExtraParamsObject();
                }
            });
        }
    }

    /**
     * Places an order with caller-supplied amounts and signature. The tracker reports each outcome
     * with a trade number: the caller's out_trade_no for local and parse errors, or the numbers
     * the server returns on success.
     */
    public void pay(String username, String role, String merchantID, final int goodWorth, final int game_money, final String out_trade_no, String name, String desc, String ext, String callbackUrl, String orderSign, OrderCallbackListener listener) {
        String str = orderSign;
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{username, role, merchantID, new Integer(goodWorth), new Integer(game_money), out_trade_no, name, desc, ext, callbackUrl, str, listener}, this, changeQuickRedirect, false, 16982, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, OrderCallbackListener.class}, Void.TYPE);
        if (!redirect.isSupported) {
            final CallbackTracker tracker = new CallbackTracker("pay", listener);
            Log.i("GSCPubCommon", "pay");
            try {
                // A failure of CommonPresenter.prepare is ignored, and payment carries on
                // regardless.
                CommonPresenter.prepare();
            } catch (Exception e) {
            }
            UserInfoModel user = GSCPub.getInstance().getUserInfo();
            // Stops with error 3002 before any request when no user is cached or the uid is empty;
            // out_trade_no is echoed so the game can match the failure to its order.
            if (user == null || TextUtils.isEmpty(user.uid)) {
                tracker.onError(out_trade_no, new BSGameSdkError(Integer.parseInt("3002"), "未登录或者登录已过期"));
                return;
            }
            OrderReqModel orderReq = new OrderReqModel();
            orderReq.setOrigin_uid(user.uid);
            orderReq.setRole(role);
            orderReq.setMoney(goodWorth);
            orderReq.setGame_money(game_money);
            orderReq.setOut_trade_no(out_trade_no);
            orderReq.setProduct_name(name);
            orderReq.setProduct_desc(desc);
            orderReq.setExtension_info(ext);
            orderReq.setNotify_url(callbackUrl);
            orderReq.setOrder_sign(str);
            orderReq.setUsername(username);
            // Every field of the request comes from the arguments, except origin_uid, which comes
            // from the logged-in user.
            GSCPub.getInstance().requestPay(orderReq, new Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String str) {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 17118, new Class[]{String.class}, Void.TYPE);
                    if (!redirect.isSupported) {
                        try {
                            CallBackModel cbm = new Gson().fromJson(str, CallBackModel.class);
                            // Reports the trade numbers parsed from the server reply, not the ones
                            // the caller passed. Any parse problem falls through to the 2001 error
                            // with the caller's out_trade_no.
                            tracker.onSuccess(cbm.out_trade_no, cbm.bs_trade_no);
                        } catch (Throwable th) {
                            tracker.onError(out_trade_no, new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                        }
                    }
                }

                @Override
                public void onFailed(String str) {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 17119, new Class[]{String.class}, Void.TYPE);
                    if (!redirect.isSupported) {
                        try {
                            CallBackModel cbm = new Gson().fromJson(str, CallBackModel.class);
                            String msg = "支付失败";
                            // Falls back to a fixed message when the reply carries no msg, so the
                            // error is never reported with an empty text.
                            if (!TextUtils.isEmpty(cbm.msg)) {
                                msg = cbm.msg;
                            }
                            // The server code becomes the error code. A reply that fails to parse,
                            // or a code that is not numeric, ends in the catch and is reported as
                            // error 2001 instead.
                            tracker.onFailed(out_trade_no, new BSGameSdkError(Integer.valueOf(cbm.code).intValue(), msg));
                        } catch (Throwable th) {
                            tracker.onError(out_trade_no, new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                        }
                    }
                }
            });
        }
    }

    /**
     * Orders by product id only, and the server supplies the price and the rest of the order. The
     * tracker always reports productID in the trade-number slot, paired with the server's
     * bs_trade_no on success.
     */
    public void payV2(String username, String role, String merchantID, String productID, OrderCallbackListener callbackListener) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{username, role, merchantID, productID, callbackListener}, this, changeQuickRedirect, false, 16984, new Class[]{String.class, String.class, String.class, String.class, OrderCallbackListener.class}, Void.TYPE);
        if (!redirect.isSupported) {
            Log.i("GSCPubCommon", "payV2");
            final CallbackTracker tracker = new CallbackTracker("payV2", callbackListener);
            final String str = productID;
            UserInfoModel user = GSCPub.getInstance().getUserInfo();
            if (user == null || TextUtils.isEmpty(user.uid)) {
                tracker.onError(productID, new BSGameSdkError(Integer.parseInt("3002"), "未登录或者登录已过期"));
                return;
            }
            OrderReqModel orderReq = new OrderReqModel();
            orderReq.setOrigin_uid(user.uid);
            orderReq.setRole(role);
            orderReq.setProduct_id(str);
            GSCPub.getInstance().requestPayV2(orderReq, new Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String response) {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17120, new Class[]{String.class}, Void.TYPE);
                    if (!redirect.isSupported) {
                        try {
                            CallBackModel callBackModel = new Gson().fromJson(response, CallBackModel.class);
                            // Unlike pay, which reports the server's out_trade_no, this reports
                            // the caller's productID.
                            tracker.onSuccess(str, callBackModel.bs_trade_no);
                        } catch (Throwable th) {
                            tracker.onError(str, new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                        }
                    }
                }

                @Override
                public void onFailed(String response) {
                    PatchProxyResult redirect = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17121, new Class[]{String.class}, Void.TYPE);
                    if (!redirect.isSupported) {
                        try {
                            CallBackModel callBackModel = new Gson().fromJson(response, CallBackModel.class);
                            // Passes the server's code and msg through unchanged. A code that is
                            // not numeric, or a reply that cannot be parsed, is reported as error
                            // 2001 instead.
                            tracker.onFailed(str, new BSGameSdkError(Integer.valueOf(callBackModel.code).intValue(), callBackModel.msg));
                        } catch (Throwable th) {
                            tracker.onError(str, new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs the probe with the application object; results go straight to the caller's listener.
     */
    public void probeNetwork(NetworkProbeListener listener) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17038, new Class[]{NetworkProbeListener.class}, Void.TYPE);
        if (!redirect.isSupported) {
            new CallbackTracker("probeNetwork");
            GscNetworkProbeHelper.probeNetwork(CommonUtils.getApplication(), listener);
        }
    }

    /**
     * Forwards the four display values to the shared BLivePanel instance.
     */
    public void refreshLiveVideoState(String number, String name, String subName, String alarm) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{number, name, subName, alarm}, this, changeQuickRedirect, false, 17054, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);
        if (!redirect.isSupported) {
            new CallbackTracker("refreshLiveVideoState");
            BLivePanel.getInstance().refreshState(number, name, subName, alarm);
        }
    }

    /**
     * Registers the callback with the BLivePanel singleton, so it applies to the live panel as a
     * whole and not to this object.
     */
    public void registerLiveVideoActionCallback(LiveVideoActionCallback liveVideoActionCallback) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{liveVideoActionCallback}, this, changeQuickRedirect, false, 17059, new Class[]{LiveVideoActionCallback.class}, Void.TYPE);
        if (!redirect.isSupported) {
            BLivePanel.getInstance().registerActionCallback(liveVideoActionCallback);
        }
    }

    /**
     * Returns the panel's own answer on whether it reopened, unless a patch supplies the result.
     */
    public boolean reopenLiveVideoFromBackground() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17058, new Class[0], Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }
        new CallbackTracker("reopenLiveVideoFromBackground");
        return BLivePanel.getInstance().reopenFromBackground();
    }

    /**
     * 申请日历权限
     *
     * @param activity 请求的 Activity
     * @param listener 请求结果返回
     */
    public void requestCalendarPermission(final Activity activity, String orderNumber, final CallbackListener listener) {
        // When the proxy result reports isSupported, the rest of the method is skipped. Every
        // method below repeats this pattern with its own number.
        if (PatchProxy.proxy(new Object[]{activity, orderNumber, listener}, this, changeQuickRedirect, false, 17004,
                new Class[]{Activity.class, String.class, CallbackListener.class}, void.class).isSupported) {
            return;
        }
        // orderNumber is passed through unchanged, and the listener is notified only from the
        // adapter below.
        CalendarPermissionManager.getInstance().requestPermission(activity, orderNumber, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleBundle(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17176,
                        new Class[]{Bundle.class}, void.class).isSupported) {
                    return;
                }
                // The manager's Bundle reaches the caller unchanged.
                listener.onSuccess(bundle);
            }

            @Override
            public void onFailure(String s, int i) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(i)}, this, changeQuickRedirect, false, 17177,
                        new Class[]{String.class, int.class}, void.class).isSupported) {
                    return;
                }
                // The argument order flips here: the manager reports (message, code), but
                // BSGameSdkError takes (code, message). For example, ("denied", 3) becomes
                // BSGameSdkError(3, "denied").
                listener.onFailed(new BSGameSdkError(i, s));
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 17178,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // The cast requires the manager to deliver a Bundle; any other type throws
                // ClassCastException here, and the listener is never called.
                handleBundle((Bundle) o);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 申请日历权限，并向日历添加提醒
     *
     * @param activity 传入当前Activity
     * @param listener 日历提醒结果返回
     */
    public void requestCalendarPermissionAndAddReminder(final Activity activity,
                                                        String reminderExtras,
                                                        String title,
                                                        long eventTime,
                                                        long ignoreBeforeTime,
                                                        int ignoreBefore,
                                                        final CallbackListener listener) {
        // Long and int arguments are boxed only for the proxy call; the manager receives the
        // primitive values.
        if (PatchProxy.proxy(new Object[]{activity, reminderExtras, title, new Long(eventTime),
                        new Long(ignoreBeforeTime), new Integer(ignoreBefore), listener}, this, changeQuickRedirect,
                false, 17007,
                new Class[]{Activity.class, String.class, String.class, long.class, long.class, int.class,
                        CallbackListener.class}, void.class).isSupported) {
            return;
        }
        // ignoreBeforeTime and ignoreBefore are forwarded as they are; how they are interpreted is
        // left to CalendarPermissionManager.
        CalendarPermissionManager.getInstance().addReminder(activity,
                reminderExtras,
                title,
                eventTime,
                ignoreBeforeTime,
                ignoreBefore, new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleBundle(Bundle bundle) {
                        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17185,
                                new Class[]{Bundle.class}, void.class).isSupported) {
                            return;
                        }
                        listener.onSuccess(bundle);
                    }

                    @Override
                    public void onFailure(String s, int i) {
                        if (PatchProxy.proxy(new Object[]{s, new Integer(i)}, this, changeQuickRedirect, false, 17186,
                                new Class[]{String.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        // Same (message, code) to (code, message) swap as in
                        // requestCalendarPermission.
                        listener.onFailed(new BSGameSdkError(i, s));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 17187,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        // Same Bundle cast precondition: a non-Bundle result throws before the
                        // listener is reached.
                        handleBundle((Bundle) o);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取运营页面
     *
     * @param extras   扩展参数
     * @param pageTags 页面标签
     * @param listener 结果返回
     */
    public void requestLandingPageAssets(String extras, String pageTags, final CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{extras, pageTags, listener}, this, changeQuickRedirect, false, 17003,
                new Class[]{String.class, String.class, CallbackListener.class}, void.class).isSupported) {
            return;
        }
        // extras carries the server region; pageTags keys the read red dots that
        // landingPageDidShow marks under the page code.
        CampaignManager.getInstance().fetchCampaignPages(extras, pageTags, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleBundle(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17173,
                        new Class[]{Bundle.class}, void.class).isSupported) {
                    return;
                }
                listener.onSuccess(bundle);
            }

            @Override
            public void onFailure(String s, int i) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(i)}, this, changeQuickRedirect, false, 17174,
                        new Class[]{String.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Failure is mapped into BSGameSdkError with code and message swapped into its
                // constructor order.
                listener.onFailed(new BSGameSdkError(i, s));
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 17175,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // The success result must be a Bundle, or the cast throws.
                handleBundle((Bundle) o);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 扫描二维码并用扫描结果登录
     *
     * @param listener 登录结果回调
     */
    public void scanLoginQRCode(final Callback listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17036,
                new Class[]{Callback.class}, void.class).isSupported) {
            return;
        }
        // When QR login is disabled, the user sees a toast and the listener gets the same text
        // through onFailed, so no scanner is opened.
        if (isDisabledQrLogin()) {
            String msg = "当前扫码登录不可使用";
            ToastUtils.showToast(msg);
            listener.onFailed(msg);
            return;
        }
        new CallbackTracker("scanLoginQRCode");
        // The activity is captured before scanning, so the login uses the activity that was
        // current at request time rather than the one current when the result arrives.
        final Activity currentActivity = CommonUtils.getCurrentActivity();
        scanQRCode(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String qrcode) {
                if (PatchProxy.proxy(new Object[]{qrcode}, this, changeQuickRedirect, false, 17223,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // A null or empty scan result ends the flow here without calling listener at all.
                if (!TextUtils.isEmpty(qrcode)) {
                    // The listener is first bound to this instance, then the same listener is
                    // passed to loginWithQrCode, which reports the login result.
                    GSCPubCommon.this.registerQrLoginCallback(listener);
                    GSCPub.getInstance().loginWithQrCode(currentActivity, qrcode, listener);
                }
            }

            @Override
            public void onFailed(String qrcode) {
                if (PatchProxy.proxy(new Object[]{qrcode}, this, changeQuickRedirect, false, 17224,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // Scanner failures arrive as the error code already turned into text by
                // scanQRCode, and are passed on unchanged.
                listener.onFailed(qrcode);
            }
        });
    }

    /**
     * 扫描二维码
     *
     * @param listener 回调 String 二维码的内容
     */
    public void scanQRCode(final Callback listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17034,
                new Class[]{Callback.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("scanQRCode");
        // With no current activity, the method returns silently and listener is never called.
        if (CommonUtils.getCurrentActivity() == null) {
            return;
        }
        // The colour is resolved through the skin context, so the scan line takes the brand colour
        // of the active skin.
        Context context = SkinContextHelper.getSkinContext(CommonUtils.getCurrentActivity());
        int pink = context.getResources().getColor(ResourceUtil.getColorId(context, "gsc_brand_pink"));
        // The gallery stays enabled unless the flag is explicitly true.
        boolean isDisableGallery = FeatureFlagWrapper.getBoolean("qrscaner_disabled_gallery", false);
        QrConfig.Builder qrBuilder = new QrConfig.Builder().setScanLineColor(pink).
                setDisabledGallery(isDisableGallery);
        QrWrapper.scanQRCode(CommonUtils.getCurrentActivity(), qrBuilder.build(), new QrCodeInterceptor() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public boolean isFirst;
            public SharedPreferences preferences;

            {
                // This initializer runs once per scanQRCode call, when the interceptor is built.
                // isFirst therefore holds the stored flag as it was at that moment, and is not
                // refreshed when whenPermissionDenied writes the preference later.
                preferences = CommonUtils.getApplication().getSharedPreferences(
                        "scan_qrcode_authorization", Context.MODE_PRIVATE);
                isFirst = preferences.getBoolean("scan_qrcode_is_first", true);
            }

            @Override
            public boolean enableDecodePlus() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17217,
                        new Class[0], boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Decode-plus defaults to on when the flag has no value.
                boolean enable = FeatureFlagWrapper.getBoolean("enable_decode_plus", true);
                return enable;
            }

            @Override
            public boolean askPermissionBefore(final PermissionHandler handler) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false,
                        17215, new Class[]{PermissionHandler.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Before any denial has been recorded, the first layout is shown; afterwards the
                // alternate layout is used.
                String layoutId = isFirst ? "gsc_dialog_qr_permission" : "gsc_dialog_qr_permission_seconds";
                CommonDialog.showDialog(CommonUtils.getCurrentActivity(),
                        ResourceUtil.getLayoutId(CommonUtils.getCurrentActivity(), layoutId))
                        .setViewListener(new CommonDialog.OnCloseListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(final Dialog dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this,
                                        changeQuickRedirect, false, 17218,
                                        new Class[]{Dialog.class, int.class}, void.class).isSupported) {
                                    return;
                                }
                                // Button ids are resolved again on each click and compared with
                                // the two ids registered below. An id matching neither branch
                                // leaves the dialog open.
                                if (which == ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_qr_submit")) {
                                    // Only this path starts the real permission request; the
                                    // dialog is dismissed after it begins.
                                    handler.askPermission();
                                    dialog.dismiss();
                                } else if (which == ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_qr_cancel")) {
                                    // 不允许，不再申请权限，关闭二维码扫描界面
                                    handler.quit();
                                    // Cancel quits the scanner instead of requesting the
                                    // permission.
                                    dialog.dismiss();
                                }
                            }
                        }, ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_qr_submit"),
                                ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_qr_cancel"));
                // The method always returns true once the dialog is shown; the permission request
                // waits for the user's choice.
                return true;
            }

            @Override
            public boolean whenPermissionDenied(PermissionDeniedReason reason, final PermissionHandler handler) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{reason, handler}, this, changeQuickRedirect,
                        false, 17216, new Class[]{PermissionDeniedReason.class, PermissionHandler.class},
                        boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Example: on the first denial ever, isFirst is true, so the stored flag becomes
                // false and nothing else happens. The next scanQRCode builds a new interceptor
                // that reads false, so a further denial opens the app details settings page.
                if (isFirst) {
                    // 执行SharedPreferences的修改操作
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("scan_qrcode_is_first", false);
                    // apply writes to disk asynchronously, but the in-memory preferences update at
                    // once, so the next interceptor already reads false.
                    editor.apply();
                } else {
                    // 跳转到应用详情设置页，由用户手动开启权限
                    try {
                        // Any failure while opening settings, including a missing current
                        // activity, is swallowed, so the method still reaches its return.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + CommonUtils.getCurrentActivity().getPackageName());
                        intent.setData(uri);
                        CommonUtils.getCurrentActivity().startActivity(intent);
                    } catch (Throwable e) {
                        // do nothing
                    }
                }
                // The method returns false in both branches.
                return false;
            }
        }, new IResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleResult(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 17219,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // The decoded text goes to the listener as is, with no emptiness check at this
                // level.
                listener.onSuccess(s);
            }

            @Override
            public void onFailed(QrException e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 17220,
                        new Class[]{QrException.class}, void.class).isSupported) {
                    return;
                }
                // Only the numeric code reaches the caller, as a decimal string; for example, code
                // 5 becomes "5". The exception's other details are dropped.
                listener.onFailed(e.code + "");
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 17221,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // The scanner's result must be a String, or the cast throws.
                handleResult((String) o);
            }
        }, new ITrackData() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void scanTrackData(String action, Map<String, String> map) {
                if (PatchProxy.proxy(new Object[]{action, map}, this, changeQuickRedirect, false, 17222,
                        new Class[]{String.class, Map.class}, void.class).isSupported) {
                    return;
                }
                // All scanner events share one page name; only the action and the event type vary.
                String pageName = "qrcode_scan";
                EventType eventType = EventType.API;
                // The mapping is: page to VIEW, gallery to CLICK, finish and any other action to
                // API. Reassigning action leaves it unchanged. A null action throws at equals.
                if (action.equals("page")) {
                    action = "page";
                    eventType = EventType.VIEW;
                } else if (action.equals("gallery")) {
                    action = "gallery";
                    eventType = EventType.CLICK;
                } else if (action.equals("finish")) {
                    action = "finish";
                    eventType = EventType.API;
                }
                // The event is reported through the outer instance, with the scanner's map passed
                // along untouched.
                reportTrackEvent(pageName, action, eventType, map);
            }
        });
    }

    /**
     * 向Web容器发送消息
     */
    public void sendMessageToWebContainer(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 17066,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("sendMessageToWebContainer");
        // The message is forwarded as is, with no check on null or empty.
        GsLogicEventHelper.sendMessageToWebContainer(msg);
    }


    /**
     * 设置是否是调试模式
     */
    public void setDebugMode(boolean debug) {
        // This writes the static field, so it affects every instance. Unlike the other methods, it
        // has no proxy check.
        isDebug = debug;
    }

    /**
     * 设置游戏扩展信息
     */
    public void setGameExtraInfo(Map<String, String> propertys) {
        if (PatchProxy.proxy(new Object[]{propertys}, this, changeQuickRedirect, false, 17049,
                new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("setGameExtraInfo");
        // The map is handed over without a null or empty check, unlike setProperties.
        GameExtraInfo.setGameExtraInfo(propertys);
    }

    /**
     * 设置游戏用户类型，需在初始化后调用
     */
    public void setGameUserType(String userType) {
        if (PatchProxy.proxy(new Object[]{userType}, this, changeQuickRedirect, false, 17045,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("setGameUserType");
        // Before initialization, the user type is only logged at info level and discarded; it is
        // not kept for later.
        if (!initialized.get()) {
            Log.i("GSCPubCommon", "please call init function first");
            return;
        }
        // The value is stored under the fixed crash-report key cp_user_type.
        CrashReportApi.addExtra("cp_user_type", userType);
    }

    /**
     * 设置直播悬浮窗原点
     *
     * @param point 原点坐标
     * @param scene 屏幕方向
     */
    public void setLivePanelOrigin(Point point, SceneOrientation scene) {
        if (PatchProxy.proxy(new Object[]{point, scene}, this, changeQuickRedirect, false, 17056,
                new Class[]{Point.class, SceneOrientation.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("setLivePanelOrigin");
        // The point and orientation go straight to the live panel singleton; no validation is done
        // here.
        BLivePanel.getInstance().setPanelOrigin(point, scene);
    }

    /**
     * 设置直播分享回调
     *
     * @param list     分享选项
     * @param callback 分享结果
     */
    public void setLiveShareActionCallback(List<Map<String, String>> list, LiveShareActionCallback callback) {
        if (PatchProxy.proxy(new Object[]{list, callback}, this, changeQuickRedirect, false, 17057,
                new Class[]{List.class, LiveShareActionCallback.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("setLiveShareActionCallback");
        // The share options list and callback are registered together on the live panel singleton.
        BLivePanel.getInstance().setShareActionCallback(list, callback);
    }

    /**
     * 设置日志存放目录 <br>
     * ps：需要在初始化后调用
     *
     * @param dir 日志目录，须为应用数据目录下已经存在的目录
     */
    public void setLogDir(String dir) {
        if (PatchProxy.proxy(new Object[]{dir}, this, changeQuickRedirect, false, 17048,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("setLogDir");
        // The checks run in this order: initialized, non-empty, aceOnline, inside the app data
        // directory, existing directory. The first failure returns, and bizTag keeps its previous
        // value.
        if (!initialized.get()) {
            Log.i("GSCPubCommon", "please call init function first");
            return;
        }
        if (TextUtils.isEmpty(dir)) {
            Log.i("GSCPubCommon", "path is empty");
            return;
        }
        // Unlike the other rejections, this one logs nothing.
        if (!aceOnline) {
            return;
        }
        // The app data directory is the parent of getFilesDir(). For example, files dir
        // /data/user/0/app/files gives /data/user/0/app, so /data/user/0/app/logs passes and
        // /sdcard/logs fails. The test is a plain string prefix on the path as given.
        if (!dir.startsWith(CommonUtils.getApplication().getFilesDir().getParentFile().getAbsolutePath())) {
            Log.e("GSCPubCommon", "path not available: " + dir);
            return;
        }
        // The directory must already exist; nothing is created here.
        if (!new File(dir).isDirectory()) {
            Log.e("GSCPubCommon", "path is not dir: " + dir);
            return;
        }
        bizTag = dir;
    }

    /**
     * 设置崩溃上报的附加信息，需在初始化后调用
     */
    public void setProperties(Map<String, String> properties) {
        if (PatchProxy.proxy(new Object[]{properties}, this, changeQuickRedirect, false, 17043,
                new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("setProperties");
        if (!initialized.get()) {
            Log.i("GSCPubCommon", "please call init function first");
            return;
        }
        // Null or empty maps are ignored. Each entry is added to the crash report as its own
        // extra, in the map's iteration order.
        if (properties != null && properties.size() > 0) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                CrashReportApi.addExtra(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 设置xsignal打点接口
     *
     * @param callback xsignal 打点接口
     */
    public void setXSignalCallback(XSignalCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 17068,
                new Class[]{XSignalCallback.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("setXSignalCallback");
        // The callback is stored in the shared holder, replacing whatever was set through it
        // before.
        XSignalCallbackHolder.setXSignalCallback(callback);
    }

    /**
     * 分享
     *
     * @param context      分享上下文
     * @param shareParam   分享参数
     * @param shareLisener 分享结果
     */
    public void share(Activity context, BaseShareParam shareParam, ShareLisener shareLisener) {
        if (PatchProxy.proxy(new Object[]{context, shareParam, shareLisener}, this, changeQuickRedirect, false, 17019,
                new Class[]{Activity.class, BaseShareParam.class, ShareLisener.class}, void.class).isSupported) {
            return;
        }
        // Unlike its neighbours, share creates no CallbackTracker; it only logs before delegating.
        Log.i("GSCPubCommon", "share");
        GSCPub.getInstance().share(context, shareParam, shareLisener);
    }

    /**
     * 分享视频
     */
    public void shareVideo(String videoOssKey, String coverOssKey, Callback callback) {
        if (PatchProxy.proxy(new Object[]{videoOssKey, coverOssKey, callback}, this, changeQuickRedirect, false,
                17031, new Class[]{String.class, String.class, Callback.class}, void.class).isSupported) {
            return;
        }
        new CallbackTracker("shareVideo");
        // The two keys are forwarded in the same order, and the callback receives the result from
        // GSCPub.
        GSCPub.getInstance().shareVideoFile(videoOssKey, coverOssKey, callback);
    }

    /**
     * 显示协议和服务条款(带证照)
     *
     * @param listener 回调
     */
    public void showAgreementWithLicence(final CallbackListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 16980,
                new Class[]{CallbackListener.class}, void.class).isSupported) {
            return;
        }
        Log.i("GSCPubCommon", "sAWL");
        // Here the tracker wraps the caller's listener and is the object that reports the outcome,
        // in both the success and the failure branch.
        final CallbackTracker tracker = new CallbackTracker("showAgreementWithLicence", listener);
        GSCPub.getInstance().requestAgreement(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String agreementJson) {
                if (PatchProxy.proxy(new Object[]{agreementJson}, this, changeQuickRedirect, false, 17114,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // The agreement JSON itself is not passed on; success reports only result 1 in the
                // bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("result", 1);
                tracker.onSuccess(bundle);
            }

            @Override
            public void onFailed(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 17115,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // Every failure, whatever its text, becomes error code 2001 with a fixed message.
                // Integer.valueOf parses the literal, so the code is the int 2001.
                BSGameSdkError bgeSDKError = new BSGameSdkError(Integer.valueOf("2001").intValue(),
                        "服务器返回数据异常");
                tracker.onError(bgeSDKError);
            }
        });
    }

	public String cachedValue;

	/**
	 * openAgreementWithPrivacyPage. 打开用户协议、隐私政策页面
	 */
	public void showAgreementWithPrivacy(CallbackListener listener) {
        Log.i("GSCPubCommon", "sAWP");
		final CallbackTracker tracker = new CallbackTracker("showAgreementWithPrivacy", listener);
        GSCPub.getInstance().showAgreementWithPrivacy(new Callback() {
            @Override
            public void onSuccess(String data) {
                // The page result carries no payload, so success is reported only as result 1.
                Bundle bundle = new Bundle();
                bundle.putInt("result", 1);
                tracker.onSuccess(bundle);
            }

            @Override
            public void onFailed(String data) {
                // Every failure here uses the same fixed code 2001 and message, whatever data came
                // back.
                BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001"), "服务器返回数据异常");
                tracker.onError(error);
            }
        });
	}

	/**
	 * showGeetestView. 打开极验验证页面
	 */
	public void showGeetestView(CallbackListener listener) {
        Log.i("GSCPubCommon", "sGV");
		final CallbackTracker tracker = new CallbackTracker("showGeetestView", listener);
        GSCPub.getInstance().showGeetestView(new Callback() {
            @Override
            public void onSuccess(String data) {
                // A malformed JSON string, or any other throwable while building the bundle, is
                // caught and reported as error 2001 instead of reaching the caller.
                try {
                    Bundle bundle = new Bundle();
                    CaptchaH5Model captchaH5Model = new Gson().fromJson(data, CaptchaH5Model.class);
                    bundle.putInt("result", 1);
                    bundle.putString("captcha_type", CommonTools.params2Str(captchaH5Model.captcha_type));
                    bundle.putString("image_token", CommonTools.params2Str(captchaH5Model.token));
                    bundle.putString("captcha_code", CommonTools.params2Str(captchaH5Model.captcha));
                    bundle.putString("challenge", CommonTools.params2Str(captchaH5Model.challenge));
                    bundle.putString("validate", CommonTools.params2Str(captchaH5Model.validate));
                    bundle.putString("seccode", CommonTools.params2Str(captchaH5Model.seccode));
                    bundle.putString("gt_user_id", CommonTools.params2Str(captchaH5Model.userid));
                    // The raw JSON is passed along as well, so fields the model does not map stay
                    // available to the caller.
                    bundle.putString("captcha_json", data);
                    tracker.onSuccess(bundle);
                } catch (Throwable e) {
                    BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001"), "服务器返回数据异常");
                    tracker.onError(error);
                    return;
                }
            }

            @Override
            public void onFailed(String data) {
                BSGameSdkError error = new BSGameSdkError(Integer.valueOf("2001"), "服务器返回数据异常");
                tracker.onError(error);
            }
        });
	}

	/**
	 * startHeart. Enable heartbeat service. 开启心跳服务
	 */
	public void startHeart(Activity activity) {
        Log.i("GSCPubCommon", "sH");
		GSCPub.getInstance().startHeartBeat(activity);
	}

	/**
	 * startLiveWithFailure.  发起直播(结果通过callback返回)
	 */
	public void startLiveWithFailure(Callback callback) {
		new CallbackTracker("startLiveWithFailure");
		GSCPub.getInstance().startLiveWithFailure(callback);
	}

	/**
	 * startPush.  启动推送
	 */
	public void startPush(PushCallBack pushCallBack) {
		new CallbackTracker("startPush");
		GSCPub.getInstance().startPush(pushCallBack);
	}
	/**
	 * stopHeart. Disable heartbeat service. 关闭心跳服务
	 */
	public void stopHeart(Activity activity) {
        Log.i("GSCPubCommon", "stH");
		new CallbackTracker("stopHeart");
		GSCPub.getInstance().stopHeartBeat(activity);
	}

	/**
	 * trackBIEvent.  产品数据
	 */
	public void trackBIEvent(boolean realtime, String category, String action, Map<String, String> bussinessInfos) {
		Track.getInstance().reportBIEvent(realtime, category, action, bussinessInfos);
	}

	/**
	 * trackCustom. 自定义事件埋点
	 */
	public void trackCustom(String eventId, Map<String, String> eventParams) {
		NeuronsApi.trackCustom(false, eventId, eventParams, null);
	}

	/**
	 * trackEvent. 产品埋点
	 */
	public void trackEvent(String eventType,final String eventCode,final Map<String, String> eventParams){
		// Example: eventType "" and eventCode "login" give category "game" and action
		// "game.login.api"; eventCode "pay.done" is used unchanged as the action.
		String category = "game";
		if(!TextUtils.isEmpty(eventType)){
			category = eventType;
		}
		String action = eventCode;
		// eventCode must not be null, since contains is called on it directly.
		if(!eventCode.contains(".")){
			action = category + "." + eventCode + ".api";
		}
		Track.getInstance().reportProductEvent(category,action,eventParams);
	}

	/**
	 * trackGameNet. url请求上报
	 */
	public void trackGameNet(Map<String, String> eventParams) {
		new CallbackTracker("trackGameNet");
		NeuronsApi.trackNet(eventParams, null);
	}

	/**
	 * triggerAudioCheck. 音视频检查
	 */
	public void triggerAudioCheck(HashMap<String, String> extraData) {
		CollectorManager.getInstance().report(CommonUtils.getApplication(), extraData);
	}

	/**
	 * triggerFileUpload. 文件上传
	 */
	public void triggerFileUpload(List<File> files) {
		new CallbackTracker("triggerFileUpload");
        // Without init the request is dropped with only an info log; the caller gets no error.
        if (!initialized.get()) {
			Log.i("GSCPubCommon", "please call init function first");
    		return;
        }
        if (aceOnline){
    		// Files are tagged with task type and source "cp" so the upload is marked as coming
    		// from the game side.
    		LaserApi.triggerBLogContentUpload(new LaserUploadLogRequest.Builder().setAttaches(files).setTaskType("cp").setTaskFrom("cp").build());
        }
	}

	/**
	 * triggerScreenMonitor.  触发截屏功能
	 */
	public void triggerScreenMonitor(final String triggerId, final int duration, final Map<String, String> extraData) {
		// Both checks log and return without triggering, so an empty id or a duration of 0 or less
		// is never passed on.
		if (TextUtils.isEmpty(triggerId)) {
			Log.e("GSCPubCommon", "param illegal, triggerId is empty");
			return;
		}
		if (duration <= 0) {
			Log.e("GSCPubCommon", "param illegal, duration must >0");
			return;
		}
		ScreenMonitor.trigger(triggerId, duration, extraData);
	}

	/**
	 * updateScene. 更新场景信息
	 */
	public void updateScene(String sceneId) {
		new CallbackTracker("updateScene");
        // The scene id is attached to crash reports as the "scene" extra, and only after init;
        // earlier calls are dropped.
        if (!initialized.get()) {
			Log.i("GSCPubCommon", "please call init function first");
    		return;
        }
		CrashReportApi.addExtra("scene", sceneId);
	}

	/**
	 * uploadArchive. 上传存档
	 */
	public void uploadArchive(Activity activity, final String fileName, final String fileKey, final long fileSize, final String transParams, CallbackListener listener) {
        Log.i("GSCPubCommon", "uA");
		final CallbackTracker tracker = new CallbackTracker("uploadArchive", listener);
		// The upload starts only after checkArchiveInit reports success; its error and failure
		// results go to the tracker through onError and onFailed respectively, so the caller sees
		// which kind occurred.
		checkArchiveInit(activity, new CallbackListener() {
			@Override
			public void onSuccess(Bundle data) {
				internalUploadArchive(fileName, fileKey, fileSize, transParams, tracker);
			}

			@Override
			public void onError(BSGameSdkError bsGameSdkError) {
                tracker.onError(bsGameSdkError);
			}@Override
		public void onFailed(BSGameSdkError bsGameSdkError) {
			tracker.onFailed(bsGameSdkError);
		}
		});
	}

	/**
	     * 上传大文件
	     */
	public void uploadBigArchive(String fileType, String uuId, String filePath, String extraParams, final CallbackListener listener) {
		// listener must not be null, because both callbacks call it without a check.
		CloudStorageManager.getInstance().upload(fileType, uuId, filePath, extraParams, new ResultCallback<Bundle>() {
			@Override
			public void onSuccess(Bundle data) {
				listener.onSuccess(data);
			}

			@Override
			public void onFailure(String errorMsg, int errorCode) {
				// The storage callback gives message then code; they are swapped into
				// BSGameSdkError's code-first order, and every failure arrives through onFailed,
				// never onError.
				listener.onFailed(new BSGameSdkError(errorCode,errorMsg));
			}

			// Completion carries no result, so it is ignored; the caller learns the outcome only
			// from success or failure.
			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * download. 多任务下载
	 */
	public static void download(Context context, MultiTaskDownloadRequest request) {
		GscDownloadManager.download(context, request);
	}

	/**
	 * Loads the remote config and registers the agreement, floating, init and exit callbacks.
	 */
	public final void initComponents(final Activity activity, String configId, final InitCallbackListener initListener, final ExitCallbackListener exitListener) {
		// When the remote config finishes loading, tracking is told to refresh; the registrations
		// below do not wait for it.
		AttriConfigHelper.getConfig("https://api.sdk.example", "1", configId, UpDataModel.getSdk_ver(), new AttriConfigHelper.OnCompletionListener() {
			@Override
			public void onComplete() {
				Track.getInstance().update();
			}
		});
		initApm(activity.getApplication());
		ToastUtils.init(activity.getApplication()).setAllowQueue(false).apply();
		// Callbacks are looked up by these string keys, so the keys must match the ones other SDK
		// code fires.
		CallbackManager.getInstance().registerCallback("key_agreement", new CallbackManager.DataCallback() {
			@Override
			public void callback(Bundle bundle) {
				GSCPub.getInstance().onSdkReady(activity);
				// Readiness is signalled before the agreement handling runs, passing no agreement
				// text.
				GSCPubCommon.this.handleAgreement((String) null);
			}
		});
		CallbackManager.getInstance().registerCallback("key_floating", new CallbackManager.DataCallback() {
			@Override
			public void callback(Bundle bundle) {
				GSCPub.getInstance().handleFloating();
			}
		});
		CallbackManager.getInstance().registerCallback("key_init", new CallbackManager.DataCallback() {
			@Override
			public void callback(Bundle bundle) {
				if (initListener != null) {
					// "0" marks a failed init
					if ("0".equals(bundle.getString("result"))) {
						initListener.onFailed();
					} else {
						// onSdkReady runs before the game's onSuccess, so the SDK is marked ready
						// by the time the game reacts.
						GSCPub.getInstance().onSdkReady(activity);
						initListener.onSuccess();
					}
				}
			}
		});
		CallbackManager.getInstance().registerCallback("key_exit", new CallbackManager.DataCallback() {
			@Override
			public void callback(Bundle bundle) {
				UserInfoUtils.trackData("sdk_offline");
				// All tracked activities are finished and the offline event recorded before the
				// game's exit listener is called, which is optional.
				ActivityManager.getInstance().finishAllActivity();
				ExitCallbackListener listener = exitListener;
				if (listener != null) {
					listener.onExit();
				}
			}
		});
	}

	/**
	 * Runs once the SDK is ready after the init steps. An agreement state handed over by the init
	 * flow wins; with none, the state stored on the device stands, and it is logged either way.
	 */
	public final void handleAgreement(String agreementState) {
		Log.i("GSCPubCommon", "agreement " + (agreementState != null ? agreementState : TagUtils.getAgreementStateNew()));
	}

	/**
	 * openLiveVideo. 打开直播
	 */
	public boolean openLiveVideo(Activity activity, Point point, SceneOrientation orientation, String params) {
		new CallbackTracker("openLiveVideo");
		// The boolean result comes straight from the live panel.
		return BLivePanel.getInstance().openLiveVideo(activity, point, orientation, params);
	}

	/**
	 * share. 分享
	 */
	public void share(Activity activity, SharePlatform platform, BaseShareParam param, ShareLisener lisener) {
		Log.i("GSCPubCommon", "share1");
		GSCPub.getInstance().share(activity, platform, param, lisener);
	}

	/**
	 * 获取用户位置信息
	 */
	public void getLocationInfo(Activity activity, LocationManagerCallback l) {
		new CallbackTracker("getLocationInfo");
		// The bridge is initialised on every call with the current game id, app key, SDK type and
		// version, then asked for the location, which arrives on the given callback.
		LocationBridge.init(activity, UpDataModel.getGame_id(),UpDataModel.appKey, UpDataModel.getSdk_type(), UpDataModel.getSdk_ver());
		LocationBridge.getLocationInfo(activity, l);
	}

    /**
     * Initialises the neurons module from manifest metadata and an identity provider that resolves
     * values lazily. Any Throwable is caught and printed, including the ClassNotFoundException
     * from the probe below, so a failed setup never reaches the caller and leaves the app running
     * without neurons.
     */
    public static void initNeurons(final Application application){

        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 16938, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The flags are read only when up-data is ready. Otherwise sdkReady and aceOnline are
            // left untouched, and initialisation continues whatever the crash switch says.
            if (LibUtils.isUpDataReady()) {
                String gscCrashReportStatus = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("gsc_crash_report_switch","1");
                String aceSwitchStatus = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("laser_file_upload_switch","1");
                sdkReady = "1".equals(gscCrashReportStatus);
                aceOnline = "1".equals(aceSwitchStatus);
                // crash reporting switched off remotely
                if (!sdkReady) {
                    return;
                }
            }

            // throws when the neurons module is not bundled
            Class.forName("com.calvalio.lib.neurons.NeuronsWrapper");
            PackageManager pkgManager = application.getPackageManager();
            // GET_META_DATA is required for applicationInfo.metaData to be filled in; without it
            // the bundle read below would be empty.
            PackageInfo pkgInfo = pkgManager.getPackageInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = pkgInfo.applicationInfo.metaData != null ? pkgInfo.applicationInfo.metaData : new Bundle();
            // A missing FAWKES_APP_KEY falls back to "UNKNOWN", and a missing NEURON_APPID yields
            // Bundle's default of 0, also when the app has no meta-data at all.
            String fawkesKey = meta.getString("FAWKES_APP_KEY", "UNKNOWN");
            int appId = meta.getInt("NEURON_APPID");
            String sdkKey=LibUtils.getSdkKey();
            // Captured once at this point, so the provider's choice of branch is fixed when
            // initNeurons runs: with UpDataModel present the getters read it live.
            final boolean isUpDataReady=LibUtils.isUpDataReady();
            NeuronsConfig.NeuronsConfigProvider provider = new NeuronsConfig.NeuronsConfigProvider() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // uid and buvid cache the fallback reads, and an empty value means "not read yet".
                // If the stored value is empty, the preferences are read again on every call.
                public String uid = "";
                public String buvid = "";
                public String channel;

                @Override
                public String getUid() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17108, new Class[0], String.class);
                    if (result.isSupported){
                        return (String) result.result;
                    }
                    // When up-data was ready at init, the live UpDataModel value is returned on
                    // every call and the cache is never touched.
                    if(isUpDataReady){
                        return UpDataModel.getUid();
                    }
                    // The fallback reads "uid" from the rpc_info preferences until a non-empty
                    // value is cached. If the preferences object is null, uid stays "" and "" is
                    // returned.
                    if (TextUtils.isEmpty(uid)) {
                        SharedPreferences sharedPreferences = BLKVApi.getBLSharedPreferences(application, "rpc_info", true);
                        if (sharedPreferences != null) {
                            uid = sharedPreferences.getString("uid", "");
                        }
                    }
                    return TextUtils.isEmpty(uid) ? "":uid;
                }

                @Override
                public String getBuvid() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17109, new Class[0], String.class);
                    if (result.isSupported){
                        return (String) result.result;
                    }
                    if(isUpDataReady){
                        return UpDataModel.curBuvid();
                    }
                    // Same caching rules as getUid, applied to the "buvid" key of rpc_info.
                    if (TextUtils.isEmpty(buvid)) {
                        SharedPreferences sharedPreferences = BLKVApi.getBLSharedPreferences(application, "rpc_info", true);
                        if (sharedPreferences != null) {
                            buvid = sharedPreferences.getString("buvid", "");
                        }
                    }
                    return TextUtils.isEmpty(buvid) ? "":buvid;
                }

                @Override
                public String getChannel() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17110, new Class[0], String.class);
                    if (result.isSupported){
                        return (String) result.result;
                    }
                    if(isUpDataReady){
                        return UpDataModel.getChannel_id();
                    }
                    // channel starts as null, which TextUtils.isEmpty treats as empty. The first
                    // fallback call therefore resolves it through getDefaultChannel, and later
                    // calls reuse that value.
                    if (TextUtils.isEmpty(channel)) {
                        channel = getDefaultChannel();
                    }
                    return channel;
                }

                public final String getDefaultChannel() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17111, new Class[0], String.class);
                    if (result.isSupported){
                        return (String) result.result;
                    }
                    // Reads the distributor.txt asset; a missing or empty asset gives the channel
                    // "1".
                    String assets = CommonTools.getAssets(application, "distributor.txt");
                    return TextUtils.isEmpty(assets) ? "1" : assets;
                }

            };
            // versionName and versionCode come from the PackageInfo read above. A new OkHttpClient
            // is created on each call of initNeurons.
            NeuronsApi.init(application, new NeuronsConfig(appId, pkgInfo.versionName, pkgInfo.versionCode, fawkesKey, sdkKey,false, new OkHttpClient(), provider));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the patch check, then delegates to the five-argument payV2 overload: the game user as
     * username and role, the server as merchant, the goods as the product id.
     */
    public void payV2(final long orderId, final String goodsId, final String gameUid, final String gameSvrId, final String extData, final OrderCallbackListener payCallbackListener) {

        Object[] args = new Object[]{orderId, goodsId, gameUid, gameSvrId, extData, payCallbackListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{Long.TYPE, String.class, String.class, String.class, String.class, OrderCallbackListener.class};
        if (PatchProxy.proxy(args, this, redirect, false, 16985, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        payV2(gameUid, gameUid, gameSvrId, goodsId, payCallbackListener);
    }
    /**
     * Runs the patch check, then delegates to the twelve-argument pay overload: the game user as
     * username and role, the server as merchant, amount as the money, payMark as out_trade_no.
     */
    public void pay(final long orderId, final String goodsId, final String gameUid, final String gameSvrId, final int payChannel, final int amount, final String payMark, final String productName , final String payDesc, final String appName, final String callBack, final String split, final OrderCallbackListener payCallbackListener) {

        Object[] args = new Object[]{orderId, goodsId, gameUid, gameSvrId, payChannel, amount, payMark, productName, payDesc, appName, callBack, split, payCallbackListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{Long.TYPE, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, OrderCallbackListener.class};
        if (PatchProxy.proxy(args, this, redirect, false, 16983, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        pay(gameUid, gameUid, gameSvrId, amount, amount, payMark, productName, payDesc, appName, callBack, split, payCallbackListener);
    }


    /**
     * Builds and starts the APM plugins selected by the remote ApmConfig, where each *_enable
     * field counts as on when it is 1 or more. A null config or an enable of 0 returns before
     * apmStarted is set, so a later call can still set APM up once the config allows it.
     */
    public final void initApm(final Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 16952, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }

        ApmConfig apmConfig= BaseManager.getInstance().getApmConfig();
        if (apmConfig==null) return;
        if(apmConfig.enable==0) return;
        if (apmStarted) {
            // already set up once: restart the plugins unless they are still running
            HashSet<Plugin> plugins = Skynet.with().getPlugins();
            // Only the first plugin returned by the set's iterator is checked. If that plugin
            // reports it has started, nothing is restarted.
            if (plugins != null && !plugins.isEmpty() && plugins.iterator().next().isPluginStarted()) {
                return;
            }
            Skynet.with().startAllPlugins();
            return;
        }
        apmStarted = true;

        // Skynet is already installed, so the existing installation is left alone. apmStarted is
        // still true from the line above, so later calls go to the restart branch.
        if (Skynet.isInstalled()) {
            return;
        }

        Skynet.Builder builder = new Skynet.Builder(application);
        builder.isDebug(false);

        if(apmConfig.crash_enable>=1){
            builder.plugin(new JCrashPlugin());
        }

        if(apmConfig.trace_enable>=1){
            TraceConfig.Builder traceConfig = new TraceConfig.Builder();
            // ANR tracing and evil-message tracing are sub-switches; they are read only when
            // trace_enable is on.
            traceConfig.enableAnrTrace(apmConfig.anr_enable>=1).enableEvilMsg(apmConfig.evil_msg_enable>=1);
            TracePlugin tracePlugin = new TracePlugin(traceConfig.build());
            builder.plugin(tracePlugin);
        }

        if(apmConfig.net_enable>=1){
            NetworkTraceConfig.Builder netConfig = new NetworkTraceConfig.Builder();
            //是否统计可用和成功的请求
            netConfig.traceNetSuccessEnable(apmConfig.net_success_enable>=1);
            //是否监控失败请求统计
            netConfig.traceNetFailEnable(apmConfig.net_fail_enable>=1);
            //设置成功请求聚合上传数量
            netConfig.setAggregationNum(apmConfig.net_success_aggregation);
            // The success, failure and aggregation settings come straight from ApmConfig and are
            // read only when net_enable is 1 or more.
            NetworkPlugin networkPlugin = new NetworkPlugin(netConfig.build());
            builder.plugin(networkPlugin);
        }

        if(apmConfig.env_enable>=1){
            // sample devices by env_percent
            int percent=new Random().nextInt(100);
            // nextInt(100) yields 0 to 99, and the device passes when the draw is at most
            // env_percent. With env_percent 30, draws 0 to 30 pass, so 31 of every 100 hit; 99 or
            // more always passes and a negative value never does. On a miss the method returns
            // before Skynet.init, so none of the plugins added above are installed on that call.
            if(percent>apmConfig.env_percent) {
                Log.e("GSCPubCommon", "not hit");
                return;
            }
            RuntimeConfig.Build envConfigBuilder = new RuntimeConfig.Build();
            envConfigBuilder.isCollectCpuInfo(apmConfig.cpu_enable>=1);
            envConfigBuilder.isCollectDiskInfo(apmConfig.disk_enable>=1);
            envConfigBuilder.isCollectMemInfo(apmConfig.mem_enable>=1);
            envConfigBuilder.isCollectNetInfo(apmConfig.net_state_enable>=1);
            // env_interval is passed through to RuntimeConfig unchanged, with no bounds check
            // here.
            envConfigBuilder.interval(apmConfig.env_interval);
            AppRuntimePlugin envlPlugin = new AppRuntimePlugin(envConfigBuilder.build());
            builder.plugin(envlPlugin);
        }
        // The patch listener is attached last so it becomes part of the single config built and
        // passed to Skynet.init.
        builder.patchListener(new ApmPatchListener(application));
        Skynet.init(builder.build());
        // Plugins are started only after init succeeds. Later calls on this instance restart them
        // through the apmStarted branch instead of reaching this point.
        Skynet.with().startAllPlugins();
    }



    /**
     * Forwards the identifiers to FeatureFlagsAPI.init. Any Throwable is swallowed, so the caller
     * gets no signal when initialisation fails.
     */
    public final void initFeatureFlags(Application context, String gameId,String appKey,String serverId,String productId,String merchantId, String platform, String channelId,String gameOpenId,String oneSdkVersion,String osVersion) {
        if (PatchProxy.proxy(new Object[]{context, gameId, appKey, serverId, productId, merchantId, platform, channelId, gameOpenId, oneSdkVersion, osVersion}, this, changeQuickRedirect, false, 16940, new Class[]{Application.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            FeatureFlagsAPI.getInstance().init(context, gameId, appKey, serverId, productId, merchantId, platform, "", channelId, gameOpenId, oneSdkVersion, osVersion, null);
        }catch (Throwable e){

        }
    }


    /**
     * Gives SkinManager every feature from FeatureFlagsAPI together with an image loader backed by
     * ImageLoader's shared cache. loadImage and preloadImages fill that cache, and getCachedImage
     * reads it synchronously using the same string key.
     */
    public static void loadSkinImages(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16941, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SkinManager.init(context, FeatureFlagsAPI.getInstance().getAllFeature(), new SkinImageLoader() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void preloadImages(List<String> urls, final SkinImageLoader.Callback callback) {
                if (PatchProxy.proxy(new Object[]{urls, callback}, this, changeQuickRedirect, false, 17168, new Class[]{List.class, SkinImageLoader.Callback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // For a null or empty list nothing is preloaded and the callback is never called.
                if (urls == null || urls.isEmpty()) {
                    return;
                }
                for (final String url : urls) {
                    // Empty URLs are skipped one by one, and each remaining URL starts its own
                    // independent load.
                    if (!TextUtils.isEmpty(url)) {
                        ImageLoader.getInstance(context).load(url).into(new Target() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                                if (PatchProxy.proxy(new Object[]{bitmap, from}, this, changeQuickRedirect, false, 17171, new Class[]{Bitmap.class, ImageLoader.LoadedFrom.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Caching sits inside the callback check, so with a null callback
                                // a loaded bitmap is neither cached nor reported.
                                if (callback != null) {
                                    if (bitmap != null) {
                                        // Bitmaps served from memory are already cached. Any other
                                        // bitmap is stored under its URL so that getCachedImage
                                        // finds it by the same key.
                                        if (from != ImageLoader.LoadedFrom.MEMORY) {
                                            ImageLoader.getInstance(context).cache.set(url, bitmap);
                                        }
                                        callback.onLoaded(url, new BitmapDrawable(bitmap));
                                    }
                                }
                            }


                            // Failures are ignored, so the callback hears only about successful
                            // loads and gets no signal for a URL that fails.
                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {


                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {


                            }
                        });
                    }
                }
            }

            @Override
            public void loadImage(final String name, final SkinImageLoader.Callback callback) {
                if (PatchProxy.proxy(new Object[]{name, callback}, this, changeQuickRedirect, false, 17169, new Class[]{String.class, SkinImageLoader.Callback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // For an empty name there is no load and no callback.
                if (TextUtils.isEmpty(name)) {
                    return;
                }

                ImageLoader.getInstance(context).load(name).into(new Target() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                        if (PatchProxy.proxy(new Object[]{bitmap, from}, this, changeQuickRedirect, false, 17172, new Class[]{Bitmap.class, ImageLoader.LoadedFrom.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            if (bitmap != null) {
                                // The bitmap is stored under the name that was passed in, which is
                                // the key getCachedImage looks up. As in preloadImages, a null
                                // callback skips caching as well.
                                if (from != ImageLoader.LoadedFrom.MEMORY) {
                                    ImageLoader.getInstance(context).cache.set(name, bitmap);
                                }
                                callback.onLoaded(name, new BitmapDrawable(bitmap));
                            }

                        }
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {


                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {


                    }
                });
            }

            @Override
            public Drawable getCachedImage(String name) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 17170, new Class[]{String.class}, Drawable.class);
                if (result.isSupported) {
                    return (Drawable) result.result;
                }
                // Lookup only: a miss returns null and does not start a load, so callers that need
                // the image must go through loadImage.
                Bitmap cache = ImageLoader.getInstance(context).cache.get(name);
                if (cache != null) {
                    return new BitmapDrawable(cache);
                }
                return null;
            }
        });
    }

    /**
     * Initialises event tracking with a delegate that supplies fixed endpoints and ids plus
     * identity and device values. gameId, serverId and merchantId are captured as given, and the
     * rest are read from UpDataModel, DeviceUtil or Build each time a getter runs.
     */
    public final void initTracking(Application context,final String gameId, final String serverId, final String merchantId) {
        if (PatchProxy.proxy(new Object[]{context, gameId, serverId, merchantId}, this, changeQuickRedirect, false, 16942, new Class[]{Application.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assigned before Track.init so the value is already in place when init runs.
        Track.reportDeviceInfoOnlyInit=false;
        Track.getInstance().init(context, new TrackBaseInfoDelegate() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean enableReport() {
                // The delegate never vetoes reporting from its side.
                return true;
            }

            @Override
            public String getBIConfigUrl() {
                return "https://data-collect.example/v1/get_config";
            }

            @Override
            public String getBIReportUrl() {
                return "https://data-collect.example/v1/sync_event";
            }

            @Override
            public String getConfigUrl() {
                return "https://log-collector.example/collector/admin/config";
            }

            @Override
            public String getLogAppId() {
                return "LOG_APP_ID";
            }

            @Override
            public String getLogTopicId() {
                return "EVENT-LOG-TOPIC";
            }

            @Override
            public String getProductId() {
                return "1";
            }

            @Override
            public String getReportUrl() {
                return "https://log-collector.example/collector/api/report";
            }

            @Override
            public String getAdid() {
                // Always null; no value is supplied for this field.
                return null;
            }

            // The identity getters read UpDataModel on every call, with no caching or fallback,
            // unlike the neurons provider above.
            @Override
            public String getBdid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17204, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.bdid();
            }

            @Override
            public String getBrand() {
                return Build.BRAND;
            }

            @Override
            public String getBuvid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17203, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.curBuvid();
            }

            @Override
            public String getChannelId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17199, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.getChannel_id();
            }

            @Override
            public String getGameId() {
                return gameId;
            }

            @Override
            public String getGameOpenId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17206, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.getGame_open_id();
            }

            @Override
            public String getModel() {
                return Build.MODEL;
            }

            @Override
            public String getNetworkType() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17208, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // Resolved on every call rather than cached, so each report gets the current
                // value.
                return DeviceUtil.getInstance().getNetworkCapability();
            }

            @Override
            public String getOSVersion() {
                return Build.VERSION.RELEASE;
            }

            @Override
            public String getOneSdkVersion() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17207, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.getOne_sdk_ver();
            }

            @Override
            public String getOperator() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17209, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return DeviceUtil.getInstance().getNetworkOperator(ValueType.REAL_TIME);
            }

            @Override
            public String getSdkType() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17200, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.getSdk_type();
            }

            @Override
            public String getSdkVer() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17201, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.getSdk_ver();
            }

            @Override
            public String getServerId() {
                return serverId;
            }

            @Override
            public String getMerchantId() {
                return merchantId;
            }

            @Override
            public String getUdid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17202, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.udid();
            }

            @Override
            public String getUid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17205, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return UpDataModel.getUid();
            }
        });
        // Runs after Track.init. When the initial agreement tag exists, DeviceUtil is marked as
        // having agreed to the privacy policy and Track's switch state is reset; without the tag,
        // both are left as they are.
        if(TagUtils.isInitialAgreementTagExist()){
            DeviceUtil.getInstance().setAgreePrivacyPolicy();
            Track.resetSwitchState(true,true,false);
        }
    }

    public static Class<?> targetClass;

    /**
     * Builds a Callback that turns the raw JSON from a login request into CallbackTracker results;
     * every parse or processing failure is reported through callbackTracker.onError with code
     * 2001.
     */
    public final Callback buildLoginCallback(CallbackTracker callbackTracker) {
        return new Callback() {
            @Override
            public void onSuccess(String str) {
                try {
                    UserInfoModel userInfoModel = new Gson().fromJson(str, UserInfoModel.class);
                    Bundle bundle = new Bundle();
                    // A result of 1 marks success in the bundle; the same flag goes into the
                    // tracking map as the string "1".
                    bundle.putInt("result", 1);
                    bundle.putString("username", userInfoModel.uname);
                    bundle.putString("nickname", userInfoModel.uname);
                    bundle.putString("access_token", userInfoModel.access_key);
                    bundle.putString("expire_times", userInfoModel.expires);
                    bundle.putString("refresh_token", userInfoModel.access_key);
                    bundle.putString("avatar", userInfoModel.face);
                    bundle.putString("login_type", userInfoModel.login_type);
                    // The bundle carries either game_open_id or uid, never both, depending on the
                    // server's game_open_id_enable flag.
                    if (userInfoModel.game_open_id_enable) {
                        bundle.putString("game_open_id", userInfoModel.game_open_id);
                    } else {
                        bundle.putString("uid", userInfoModel.uid);
                    }
                    // Picks the login type for tracking: an empty isAutoLogin uses login_type as
                    // is; otherwise isReg "true" gives "8", then isCacheLogin "true" gives "9",
                    // else "0". For example, isAutoLogin "1", isReg "false" and isCacheLogin
                    // "true" give "9".
                    String type = TextUtils.isEmpty(userInfoModel.isAutoLogin) ? userInfoModel.login_type : "true".equals(userInfoModel.isReg) ? "8" : "true".equals(userInfoModel.isCacheLogin) ? "9" : "0";
                    Map<String, String> map = GSCPub.buildFeatureFlagMap();
                    map.put("quick_login_switch", GSCPub.getQuickLoginSwitch());
                    map.put("result", "1");
                    map.put("type", EventTracker.convertLoginType(type));
                    // Records which login entry was offered first, "1" when the one-key flag is on
                    // and "0" otherwise, so the event always has the key.
                    if (FeatureFlagUsage.isOneKeyFirst()) {
                        map.put("is_phone_auth_first", "1");
                    } else {
                        map.put("is_phone_auth_first", "0");
                    }
                    GSCPubCommon.this.reportTrackEvent("login", "finish", EventType.API, map);

                    GSCPubCommon.this.reportTrackEvent("game", "adCommonReport", EventType.API, new TrackParams.Builder()
                            .put("action", "player_login")
                            .build());

                    // The caller is notified only after both tracking reports have run, so a
                    // failure in them sends onError instead of onSuccess.
                    callbackTracker.onSuccess(bundle);
                    if (!TextUtils.isEmpty(userInfoModel.success_toast)) {
                        ToastUtils.showToast(userInfoModel.success_toast);
                    }
                    // The duration comes from a feature flag as text, default "90"; the flag's
                    // number is multiplied by 1000, so "90" becomes 90000.
                    String smDuration = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("login_sm_duration", "90");
                    try {
                        GSCPubCommon.this.triggerScreenMonitor("2_00", Integer.parseInt(smDuration) * 1000, null);
                    } catch (Throwable t) {
                        GSCPubCommon.this.triggerScreenMonitor("2_00", 90 * 1000, null);
                    }
                    try {
                        // Records the agreement against this uid only when nothing is stored yet;
                        // any failure is swallowed so it cannot block the login result.
                        if (CommonTools.isAgreementAcceptedEmpty()) {
                            CommonTools.setAgreementAccepted(userInfoModel.uid);
                        }
                    } catch (Throwable throwable) {
                        //do nothing
                    }
                    //Log Upload
                    onLogsUpload(userInfoModel.uid);
                    // The same uid and name map goes to both crash reporters, so their reports can
                    // be matched to one SDK user.
                    Map<String, String> customBusinessInfo = new HashMap<String, String>();
                    customBusinessInfo.put("sdk_user_id", userInfoModel.uid);
                    customBusinessInfo.put("sdk_user_name", userInfoModel.uname);
                    SentryHelper.setUserInfo(customBusinessInfo);
                    CrashSightHelper.setUserInfo(customBusinessInfo);
                    CrashSightHelper.setUserId(userInfoModel.uid);
                    // Network detection runs only when the "arp" flag is exactly "1"; the default
                    // "0" skips it.
                    if ("1".equals(FeatureFlagsAPI.getInstance().getFeatureFlagByKey("arp", "0"))) {
                        NetArpUtil.detectNetwork(CommonUtils.getApplication(), UpDataModel.udid());
                    }

                } catch (Throwable throwable) {
                    // Any exception in the success path, including a JSON that does not match
                    // UserInfoModel, ends here with code 2001.
                    BSGameSdkError bsGameSdkError = new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                    callbackTracker.onError(bsGameSdkError);
                }
            }

            @Override
            public void onFailed(String str) {
                try {
                    CallBackModel callBackModel = new Gson().fromJson(str, CallBackModel.class);
                    // Integer.valueOf on the server code throws for a missing or non-numeric code,
                    // which sends the call to the catch and turns it into an error 2001 rather
                    // than a failure.
                    BSGameSdkError bsGameSdkError = new BSGameSdkError(Integer.valueOf(callBackModel.code).intValue(), callBackModel.msg);
                    callbackTracker.onFailed(bsGameSdkError);
                } catch (Throwable throwable) {
                    BSGameSdkError bsGameSdkError = new BSGameSdkError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                    callbackTracker.onError(bsGameSdkError);
                }

            }

            // Collects the top-level files of two directories and hands them to triggerFileUpload.
            // It returns early unless the log_upload_user_list flag text contains the uid as a
            // whole entry; the default "0" is checked the same way.
            public final void onLogsUpload(String uid) {
                String logUploadConfig = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("log_upload_user_list", "0");
                if (TextUtils.isEmpty(logUploadConfig) || !Pattern.compile("(?<![0-9A-Za-z])" + Pattern.quote(uid) + "(?![0-9A-Za-z])").matcher(logUploadConfig).find()) {
                    return;
                }
                String logUploadDir = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("gsc_log_dir", "");
                List<File> uploadFileList = new ArrayList<>();

                // The first source is the directory named by getBizTag, when that value is not
                // empty; subdirectories are skipped and only plain files are added.
                if (!TextUtils.isEmpty(GSCPubCommon.this.bizTag)) {
                    File bizLogsDir = new File(GSCPubCommon.this.bizTag);
                    File[] bizLogFileArr = bizLogsDir.listFiles();
                    if (bizLogFileArr != null && bizLogFileArr.length > 0) {
                        for (File file : bizLogFileArr) {
                            if (!file.isDirectory()) {
                                uploadFileList.add(file);
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(logUploadDir)) {
                    Application application = CommonUtils.getApplication();
                    if (application != null) {
                        File file;
                        // The first path segment names an app-private directory from getDir, and
                        // the rest is joined beneath it. For example, "logs/app" splits into
                        // "logs" and "app", giving getDir("logs") plus the child "/app". A
                        // one-segment value such as "logs" uses getDir alone.
                        String[] dirs = logUploadDir.split(File.separator);
                        file = application.getDir(dirs[0], Context.MODE_PRIVATE);
                        if (dirs.length != 1) {
                            file = new File(file, logUploadDir.substring(dirs[0].length()));
                        }
                        if (file.exists()) {
                            File[] logFileArr = file.listFiles();
                            if (logFileArr != null && logFileArr.length > 0) {
                                for (File file1 : logFileArr) {
                                    if (!file1.isDirectory()) {
                                        uploadFileList.add(file1);
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs even when both sources gave no files, so triggerFileUpload may receive an
                // empty list.
                GSCPubCommon.this.triggerFileUpload(uploadFileList);
            }
        };
    }



    /**
     * With the cobblerPriority flag at its default "0", initInternal runs at once. Any other value
     * runs the CommonTaskGroup first and calls initInternal from onFinish or onError, so a task
     * failure never stops initialization.
     */
    public final void initWithTaskGroup(Activity activity, String orientation, InitCallbackListener initCallbackListener, ExitCallbackListener exitCallbackListener) {
        if ("0".equals(FeatureFlagsAPI.getInstance().getFeatureFlagByKey("cobblerPriority", "0"))) {
            initInternal(activity, orientation, initCallbackListener, exitCallbackListener);
            return;
        }
        CommonTaskGroup commonTaskGroup = new CommonTaskGroup();
        commonTaskGroup.run(new TaskStateListener() {
            @Override
            public void onFinish() {
                initInternal(activity, orientation, initCallbackListener, exitCallbackListener);
            }

            @Override
            public void onError(Throwable e) {
                Map<String, String> eventMap = new HashMap<>();
                // A null throwable is reported as "unknown", so the event always carries an error
                // field.
                eventMap.put("error", e != null ? e.getMessage() : "unknown");
                eventMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
                Track.getInstance().reportCustomEvent(true, "task_group", "task_group_error",
                        "task_group", "1", eventMap);
                initInternal(activity, orientation, initCallbackListener, exitCallbackListener);
            }
        });
    }

    /**
     * Loads the React Native route groups, gets the RN service and, when React Native is in use
     * and its library loads, initializes it and checks the hot-deploy server for an update.
     */
    public final void checkRnUpdate(final Activity activity, String liveId) {
        // These route groups are registered before the build calls below look up
        // "/rn/GscRnServiceImpl".
        LogisticsCenter.register("com.base.router.routes.Router$$Group$$gsc_rn");
        LogisticsCenter.register("com.base.router.routes.Router$$Group$$rn");
        LogisticsCenter.register("com.base.router.routes.Router$$Providers$$lib_rn");
        LogisticsCenter.register("com.base.router.routes.Router$$Root$$lib_rn");
        IRnService rnService = (IRnService) Router.getInstance().build("/rn/GscRnServiceImpl").navigation();
        if (rnService != null) {
            // Both conditions must hold; if the native library fails to load, initRn and
            // checkUpdate are skipped.
            if (ReactNativeManager.getInstance().isUseReact() && ReactNativeManager.getInstance().loadReactNativeLib()) {
                rnService.initRn(activity.getApplication(), "0");
                UserInfoService userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
                // With no stored last login the uid is sent as an empty string.
                String uid = userInfoService.queryLastLoginInfo() == null ? "" : userInfoService.queryLastLoginInfo().uid;
                String hotDeployUrl = "https://api.sdk-host.example/sdk-hot-deploy";
                rnService.checkUpdate(hotDeployUrl, "1", liveId, UpDataModel.getSdk_ver(), uid, getSdkDeviceId(activity), getChannelId(activity), "0");
            }
        }
    }

    /**
     * Returns true when the caller must stop. In that case it has already reported failure 3004 to
     * the tracker. When initialized, it marks the privacy policy as agreed, ignoring any
     * exception, and returns false.
     */
    public final boolean checkInitialized(CallbackTracker callbackTracker) {
        if (!initialized.get()) {
            callbackTracker.onFailed(new BSGameSdkError(Integer.valueOf("3004").intValue(), "请先初始化"));
            return true;
        }
        try {
            DeviceUtil.getInstance().setAgreePrivacyPolicy();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Asks the network probe for its configuration from a single server, keyed by game id, channel
     * id and the cached device id.
     */
    public final void requestNetworkConfig(String channelId) {
        CallbackTracker callbackTracker = new CallbackTracker("requestConfigForNetworkProbe");
        List<String> serverList = new ArrayList<>();
        serverList.add("https://api.sdk-host.example/sdk-hot-deploy");
        GscNetworkProbeHelper.requestConfig(CommonUtils.getApplication(), serverList,
                UpDataModel.getGame_id(), channelId,
                DeviceUtil.getInstance().getDeviceId(ValueType.CACHE));
    }

    /**
     * Delegates to EventTracker.track unchanged; the login callback reports its finish event
     * through this method.
     */
    public final void reportTrackEvent(String eventCode, String pageCode, EventType eventType, Map<String, String> attach) {
        EventTracker.track(eventCode, pageCode, eventType, attach);
    }

    /**
     * 初始化http
     *
     * @param application
     */
    public final void initHttpClient(Application application, String channelId) {
        // 需要验签的路径
        List<String> loginPaths = new ArrayList<>();
        // Requests to these paths are marked for signature verification through
        // setNeedVerifySignPaths at the end of this method.
        loginPaths.add("/api/external/login/otp/v3");
        loginPaths.add("/api/external/login/v3");
        loginPaths.add("/api/external/quick.login/v3");
        loginPaths.add("/api/external/user.token.oauth.login/v3");
        loginPaths.add("/api/external/third/login/v3");
        loginPaths.add("/api/external/token.exchange/v3");
        loginPaths.add("/app/v2/time/heartbeat");

        // 构建HttpClient，并增加相关拦截器
        HttpClientUtils.getInstance().init(application).config()
                .setHttpClient(new HttpConfig.Builder(application)
                        .setProbePath("/api/client/verify_channel")
                        .setConnectTimeout(SdkConfig.getInstance().getConnectTimeout() / 1000)
                        .setReadTimeout(SdkConfig.getInstance().getReadTimeout() / 1000)
                        .setWriteTimeout(SdkConfig.getInstance().getReadTimeout() / 1000)
                        .setHeadRequestTimeout(SdkConfig.getInstance().getHeadRequestTimeout() / 1000)
                        .setDebug(false)
                        .setRetry(SdkConfig.getInstance().getRetry() == 1)
                        .setDns(null)
                        .setHeadersBuilder(new HeadersBuilder() {
                            @Override
                            public Map<String, String> buildHeaders() {
                                // Headers are rebuilt by this callback, so the values come from
                                // CommonHeaderUtils at that point rather than once at setup.
                                return CommonHeaderUtils.commonHeaders(application);
                            }
                        })
                        .setInterceptors(new Interceptor[]{
                                new WaterInterceptors(),
                                new RiskInterceptor(),
                                new CaptchaInterceptor(),
                                new Retry403Interceptor(),
                                new RetryInterceptor(),
                                new PreInterceptor(),
                                new ParamsSignInterceptors(),
                                new NetworkMonitorInterceptor()
                        })
                        .setFactory(new SkynetEventListenerFactory())
                        .build())
        ;

        // A second, named client "HotDeployClient" gets only HotDeployInterceptor and leaves the
        // timeout, header and retry setters used above unset.
        HttpClientUtils.getInstance().init(application).config()
                .setHttpClient(new HttpConfig.Builder(application)
                        .setInterceptors(new Interceptor[]{
                                new HotDeployInterceptor()
                        })
                        .setFactory(new SkynetEventListenerFactory())
                        .build("HotDeployClient"))
        ;

        // The channel id is stored as the app key on the HttpClientUtils singleton, so it applies
        // to whatever is configured there.
        HttpClientUtils.getInstance().setAppKey(channelId);

        HttpClientUtils.getInstance().setNeedVerifySignPaths(loginPaths);
    }

    /**
     * Registers a handler under "key_qrlogin_again". It restarts QR-code login only when the
     * bundle's code is exactly "710001" and qrCallback is not null; any other bundle is ignored.
     */
    public final void registerQrLoginCallback(final Callback qrCallback) {
        CallbackManager.getInstance().registerCallback("key_qrlogin_again", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                if (TextUtils.equals(bundle.getString("code"), String.valueOf(710001))) {
                    if (qrCallback != null) {
                        scanLoginQRCode(qrCallback);
                        return;
                    }
                }
            }
        });
    }

    public void setAccountListener(AccountCallBackListener accountListener) {
    }
}
