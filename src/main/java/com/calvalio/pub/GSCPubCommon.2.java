/*
 * Exposes the SDK's public entry points and sets up the native bridge at startup.
 * registerNativeModules, loadCdnConfig and initScreenMonitorConfig fill shared static registries
 * and listeners, while the other methods forward game requests to managers fetched as singletons
 * or through Router paths. Archive download and delete first pass through checkArchiveInit, which
 * requires a non-tourist logged-in user and a LoginManager session before the internal step runs.
 * Their results flow through a CallbackTracker built from the operation name and the caller's
 * listener. The big-archive and calendar methods skip that gate and turn manager results into
 * CallbackListener calls directly.
 */
package com.calvalio.pub;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.NativeBridgeManager;
import com.base.commonlib.callback.CallbackManager;
import com.base.featureflag.FeatureFlagsAPI;
import com.base.router.launcher.Router;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.gs.base.mvp.ICallback;
import com.gs.general.live.BLivePanel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.IConfigService;
import com.calvalio.base.sm.ScreenMonitor;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.progurad.CalendarPermissionManager;
import com.calvalio.progurad.CloudStorageManager;
import com.calvalio.progurad.LoginManager;
import com.calvalio.progurad.ResultCallback;
import com.calvalio.pub.bridge.ShareBridgeHandler;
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
import com.calvalio.webcontainer.BridgeHandlerController;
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

import copy.google.json.GsonBuilder;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * gscPub sdk对外接口类
 */
public class GSCPubCommon {
    /**
     * Declared volatile so a reference written by one thread is seen by other threads that read
     * it.
     */
    public volatile static GSCPubCommon instance;
    public static boolean sdkReady;
    public static boolean aceOnline;
    public static Class<?> aceWrapperClass;

    /**
     * Starts false; being an AtomicBoolean, it can be read and set from different threads without
     * extra locking.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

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
}
