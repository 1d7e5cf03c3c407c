/*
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
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import com.base.apm.network.SkynetEventListenerFactory;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.commonlib.toast.ToastUtils;
import com.base.featureflag.FeatureFlagsAPI;
import com.base.router.core.LogisticsCenter;
import com.base.router.launcher.Router;
import com.base.taskcontainer.listener.TaskStateListener;
import com.base.trackingdata.Track;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.arp.NetArpUtil;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.interceptors.CaptchaInterceptor;
import com.calvalio.base.interceptors.NetworkMonitorInterceptor;
import com.calvalio.base.interceptors.ParamsSignInterceptors;
import com.calvalio.base.interceptors.PreInterceptor;
import com.calvalio.base.interceptors.Retry403Interceptor;
import com.calvalio.base.interceptors.RetryInterceptor;
import com.calvalio.base.interceptors.RiskInterceptor;
import com.calvalio.base.interceptors.WaterInterceptors;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonHeaderUtils;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.FeatureFlagUsage;
import com.calvalio.crashsight.CrashSightHelper;
import com.calvalio.networkprobe.GscNetworkProbeHelper;
import com.calvalio.pub.deploy.HotDeployInterceptor;
import com.calvalio.pub.task.CommonTaskGroup;
import com.calvalio.rn.ReactNativeManager;
import com.calvalio.rn.service.IRnService;
import com.calvalio.sentry.SentryHelper;
import com.http.lib.HttpClientUtils;
import com.http.lib.config.HttpConfig;
import com.http.lib.interfaces.HeadersBuilder;
import copy.google.json.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;

public class GSCPubCommon {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Class<?> targetClass;
    /**
     * Starts false and is only read in this class, by checkInitialized, which rejects calls until
     * it is true; AtomicBoolean keeps reads consistent across threads.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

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
                    UserInfoModel userInfoModel = new JSON().fromJson(str, UserInfoModel.class);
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

                    GSCPubCommon.reportEvent(GSCPubCommon.this, "game", "adCommonReport", EventType.API, new TrackParams.Builder()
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
                    GSCPubCommon.setBizTag(GSCPubCommon.this, userInfoModel.uid);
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
                    CallBackModel callBackModel = new JSON().fromJson(str, CallBackModel.class);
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
            // It returns early unless the log_upload_user_list flag text contains the uid; the
            // default "0" is checked the same way.
            public final void onLogsUpload(String uid) {
                String logUploadConfig = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("log_upload_user_list", "0");
                if (TextUtils.isEmpty(logUploadConfig) || !logUploadConfig.contains(uid)) {
                    return;
                }
                String logUploadDir = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("gsc_log_dir", "");
                List<File> uploadFileList = new ArrayList<>();

                // The first source is the directory named by getBizTag, when that value is not
                // empty; subdirectories are skipped and only plain files are added.
                if (!TextUtils.isEmpty(getBizTag(GSCPubCommon.this))) {
                    File bizLogsDir = new File(getBizTag(GSCPubCommon.this));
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
     * Delegates to EventTracker.report unchanged; the login callback reports its finish event
     * through this method.
     */
    public final void reportTrackEvent(String eventCode, String pageCode, EventType eventType, Map<String, String> attach) {
        EventTracker.report(eventCode, pageCode, eventType, attach);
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
