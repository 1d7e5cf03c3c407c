/*
 * Acts as the game-facing entry point of the SDK. It runs the startup sequence, login and logout,
 * cloud-archive operations, status queries, role reporting, campaign page events and web-container
 * messages. Most calls hand off to the GSCPub singleton, LoginManager, CampaignManager or helper
 * utilities. Their results come back to the game's CallbackListener as a Bundle or a
 * BSGameSdkError. The shared state is the initialized flag: it changes only when the listener
 * wrapped inside init receives an outcome. login and loginByQRCode stop early whenever
 * checkInitialized reports true.
 */
package com.calvalio.pub;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.trackingdata.Track;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.gs.base.mvp.ICallback;
import com.gs.events.EventListener;
import com.gs.events.GsLogicEventHelper;
import com.calvalio.base.BaseInitializer;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.FeatureFlagUsage;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.base.utils.verification.VerificationInfoHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.crashsight.CrashSightHelper;
import com.calvalio.progurad.CampaignManager;
import com.calvalio.progurad.LoginManager;
import com.calvalio.pub.callback.MessageCallback;
import com.calvalio.pub.utils.SignatureChecker;
import com.calvalio.sentry.SentryHelper;
import com.jallevan.net.ConfigPresenter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every method and anonymous callback below opens with the same PatchProxy.proxy guard. The guard
 * gets an Object array and a Class array that mirror the parameters in order, plus a numeric id
 * and the return type. When the returned result reports isSupported, the body is skipped; boolean
 * methods then return the proxy's result instead.
 */
public class GSCPubCommon {
    /**
     * Read by every guard in this class, including the ones in anonymous inner classes, which
     * reach this outer static field directly.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static volatile GSCPubCommon instance;
    
    /**
     * Becomes false in the wrapped listener's onFailed and true in its onSuccess. Calling init
     * alone leaves it at its previous value until initWithTaskGroup reports an outcome.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false); // SDK 初始化状态
    
    public static boolean sdkReady = false;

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
                trackEvent("init", "finish", EventType.API, new TrackParams.Builder().put("result", "0").build());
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
                trackEvent("init", "finish", EventType.API, new TrackParams.Builder().put("result", "1").build());
                GSCPub.getInstance().onSdkInitialized();
                if(initListener!=null){
                    initListener.onSuccess();
                }
            }
        };
        Log.i("GSCPubCommon", "init");
        // The "start" event is reported before any setup step runs, so it precedes the matching
        // "finish" event from the wrapper even when setup fails quickly.
        trackEvent("init", "start", EventType.API, null);
        trackEvent("game", "adCommonReport", EventType.API, new TrackParams.Builder().put("action", "launch_app").build());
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
        initCallbacks(activity, path, initListener, exitListener);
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
        initCallbacks(activity, path, initListener, exitListener);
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
        EventTracker.report("login", "start", EventType.API, buildFeatureFlagMap);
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
        EventTracker.report("login", "start", EventType.API, buildFeatureFlagMap);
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
}
