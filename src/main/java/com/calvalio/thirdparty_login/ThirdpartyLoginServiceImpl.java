/*
 * Runs third-party login for three platforms and turns each server reply into an InLoginCallback
 * result plus tracking events. loginByWechat and loginByDouYin resolve an app id, confirm the
 * platform SDK classes can be loaded and start a helper activity. loginByTapTap asks a routed
 * service for a login bundle instead. The returned code goes to the server through
 * ThirdpartyLoginModel or a routed bind service, and every successful reply is parsed in
 * commonParseOnSuccess. The instance fields wxAppId, dyAppId and isADGame are shared state: the
 * login methods write them and getThirdLoginToken reads them, while init supplies mContext. Most
 * methods first consult PatchProxy.proxy and return at once when it reports isSupported.
 */
package com.calvalio.thirdparty_login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.interfaces.Callback;
import com.calvalio.base.interfaces.InLoginCallback;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.IFroceTaTService;
import com.calvalio.base.service.ILoginThirdBindService;
import com.calvalio.base.service.ILoginThirdpartyService;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.BundleToJsonConverter;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.thirdparty_login.mvp.ThirdpartyLoginModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 类名    ThirdpartyLoginServiceImpl
 *
 * <p>功能描述 第三方登录实现类
 * @see ILoginThirdpartyService
 */
public class ThirdpartyLoginServiceImpl implements ILoginThirdpartyService {

    /**
     * Fully qualified class names passed to checkOpenSDKLib; loginByDouYin requires this one and
     * AWEME_SDK_PATH, and loginByWechat requires OPEN_SDK_PATH.
     */
    public static final String OAUTH_SDK_PATH = "com.bytedance.sdk.open.douyin.DouYinOpenApiFactory";
    public static final String AWEME_SDK_PATH = "com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig";
    public static final String OPEN_SDK_PATH = "com.tencent.mm.opensdk.openapi.WXAPIFactory";

    /**
     * 微信第三方登录平台Id
     */
    public static final String PLATFORM_WECHAT = "wechat_sdk";

    /**
     * Platform ids are both switch keys for type codes and event ids and the platform value sent
     * to the server.
     */
    public static final String PLATFORM_DOUYIN = "douyin_sdk";

    public static final String PLATFORM_TAPTAP = "taptap_sdk";

    /**
     * Shared by every PatchProxy.proxy call in this class, including those inside the anonymous
     * callbacks, which pass the callback object itself as the instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by init; passed to UserInfoUtils.paid, so it is null there if init was never
     * called.
     */
    public Context mContext;

    /**
     * Keeps its last value between calls: if neither branch in loginByWechat assigns it, the value
     * from an earlier call (or the initial empty string) is used.
     */
    public String wxAppId = "";

    public String dyAppId = "";

    /**
     * Written by loginByWechat and loginByDouYin and read later by getThirdLoginToken when it
     * builds the request, so it reflects whichever login method ran last.
     */
    public boolean isADGame = false;

    /**
     * 检测是否引用sdk
     *
     * @param className className
     * @return boolean
     */
    public static boolean checkOpenSDKLib(String className) {
        // When the proxy reports it handled the call, its boxed result replaces the class lookup.
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{className}, null, changeQuickRedirect, true,
                        18425, new Class[]{String.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Class.forName loads and initializes the class, and catching Throwable also turns linkage
        // errors into false, not only ClassNotFoundException.
        try {
            Class.forName(className);
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Shared success handler for both server routes: it maps platform to a type code, picks the
     * event id, and then either saves the user and calls onSuccess or builds a message and calls
     * onFailed.
     */
    private void commonParseOnSuccess(String responseData, final String platform,
                                      final InLoginCallback callback) {
        String eventId = "";
        if (PatchProxy.proxy(new Object[]{responseData, platform, callback}, this,
                changeQuickRedirect, false, 18428,
                new Class[]{String.class, String.class, InLoginCallback.class},
                void.class).isSupported) {
            return;
        }
        // Any exception in parsing or handling, including one thrown by the callback, ends in the
        // catch below and is reported as code -11.
        try {
            Gson json = new Gson();
            // Gson returns null for an empty reply, and the login_type assignment then throws into
            // the catch path.
            UserInfoModel userInfoModel = json.fromJson(responseData,
                    UserInfoModel.class);
            String type = "";
            // An unknown platform leaves type empty, which is passed on to getLoginEventId and
            // login_type.
            switch (platform) {
                case PLATFORM_WECHAT:
                    type = "10";
                    break;
                case PLATFORM_DOUYIN:
                    type = "11";
                    break;
                case PLATFORM_TAPTAP:
                    type = "12";
                    break;
                default:
                    break;
            }
            // eventId is assigned here so the catch block can log against it; an exception before
            // this line leaves it as the empty string.
            eventId = EventTracker.getLoginEventId(type);
            userInfoModel.login_type = type;
            // Only code "0" counts as success; any other code, including null, takes the failure
            // branch.
            if (TextUtils.equals("0", userInfoModel.code)) {
                track(eventId, "finish", EventType.API,
                        new TrackParams.Builder()
                                .put("is_new", "true".equals(userInfoModel.is_new) ? "1" : "0")
                                .put("result", "1")
                                .build());
                //标记可以上传BDInfo
                CommonParamUtils.addBDInfo = true;
                // When paid returns true the method stops here, after the finish event, so the
                // user is not saved and callback receives neither onSuccess nor onFailed from this
                // method.
                if (UserInfoUtils.paid(userInfoModel, mContext)) {
                    return;
                }
                // Only a model with both uid and access_key is stored, and a clone is passed so
                // later changes to the model given to the callback do not alter the stored copy.
                if (isCanSave(userInfoModel)) {
                    //保存信息到本路
                    UserDatabase.getInstance().saveUser(userInfoModel.uid, type, userInfoModel.clone());
                }
                // The result and login_success events are sent after onSuccess returns, so an
                // exception in the callback skips them and falls into the catch.
                callback.onSuccess(userInfoModel);
                Map<String, String> map = new HashMap<>();
                map.put("code", userInfoModel.code);
                map.put("is_new", userInfoModel.is_new);
                map.put("result", "1");
                track(eventId, "result", EventType.API, map);
                track(eventId, "login_success", EventType.API, null);
            } else {
                // Combines server_message, message and code into the text shown to the caller
                // before onFailed is called.
                userInfoModel.custom_message = ErrorMessageHelper.build(userInfoModel.server_message,
                        userInfoModel.message, userInfoModel.code);
                callback.onFailed(userInfoModel);
                trackResultOnFailed(platform, userInfoModel.code, userInfoModel.custom_message);
            }
        } catch (Throwable e) {
            // The fallback model has only custom_message and code -11 set; no field of the parsed
            // reply is kept.
            UserInfoUtils.logExData(eventId, e);
            UserInfoModel userInfoModel = new UserInfoModel();
            userInfoModel.custom_message = "前方拥堵请稍候";
            userInfoModel.code = String.valueOf(-11);
            callback.onFailed(userInfoModel);
            trackResultOnFailed(platform, userInfoModel.code, userInfoModel.custom_message);
        }
    }

    /**
     * Decides whether a parsed login reply has enough data to be stored: false for null, an empty
     * uid or an empty access_key.
     */
    private boolean isCanSave(UserInfoModel merge) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{merge}, this, changeQuickRedirect,
                false, 18429, new Class[]{UserInfoModel.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return merge != null && !TextUtils.isEmpty(merge.uid)
                && !TextUtils.isEmpty(merge.access_key);
    }

    /**
     * track
     *
     * @param eventCode  eventCode
     * @param operation  operation
     * @param eventType  eventType
     * @param properties properties
     */
    public static void track(String eventCode, String operation, EventType eventType,
                             Map<String, String> properties) {
        // Static wrapper so every tracking call in this class goes through one place;
        // loginByTapTap is the one caller that uses EventTracker.track directly.
        if (PatchProxy.proxy(new Object[]{eventCode, operation, eventType, properties}, null,
                changeQuickRedirect, true, 18431,
                new Class[]{String.class, String.class, EventType.class, Map.class},
                void.class).isSupported) {
            return;
        }
        EventTracker.track(eventCode, operation, eventType, properties);
    }

    /**
     * Sends the two failure events, result and finish, both with result "0", under an event id
     * derived from platform.
     */
    private void trackResultOnFailed(final String platform, final String code,
                                     final String message) {
        if (PatchProxy.proxy(new Object[]{platform, code, message}, this, changeQuickRedirect,
                false, 18430, new Class[]{String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        // This switch has no default, so an unknown platform leaves the event id empty; a null
        // platform throws at the switch.
        String type = "";
        switch (platform) {
            case PLATFORM_WECHAT:
                type = "wechat_login";
                break;
            case PLATFORM_DOUYIN:
                type = "douyin_login";
                break;
            case PLATFORM_TAPTAP:
                type = "taptap_login";
                break;
        }
        String eventId = type;
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("result", "0");
        track(eventId, "result", EventType.API, map);
        // The finish event carries only message and result, while the result event above also
        // carries code.
        track(eventId, "finish", EventType.API,
                new TrackParams.Builder().put("message", message).put("result", "0").build());
    }

    /**
     * Sends the platform authorization code to the server with ThirdpartyLoginModel and forwards
     * success to commonParseOnSuccess and failures to callback.onFailed with failure tracking.
     */
    public void getThirdLoginToken(String openId, final String platform,
                                   final InLoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{openId, platform, callback}, this, changeQuickRedirect,
                false, 18427, new Class[]{String.class, String.class, InLoginCallback.class},
                void.class).isSupported) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("authorization_code", openId);
        // For ad-channel games the package name and wxAppId are added for both platforms, since
        // this method reads wxAppId even when called from the PLATFORM_DOUYIN flow.
        if (isADGame) {
            map.put("package_name", CommonUtils.getApplication().getPackageName());
            map.put("third_app_id", wxAppId);
        }
        map.put("platform", platform);
        // The keys authorization_code, platform and version are always sent; package_name and
        // third_app_id are sent only when isADGame is true.
        map.put("version", "3");
        new ThirdpartyLoginModel().execute(map, new RequestCallback<String>() {
            @Override
            public void onSuccess(String responseData) {
                if (PatchProxy.proxy(new Object[]{responseData}, this,
                        changeQuickRedirect, false, 18445,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                commonParseOnSuccess(responseData, platform, callback);
            }

            @Override
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, code}, this,
                        changeQuickRedirect, false, 18446,
                        new Class[]{String.class, int.class}, void.class).isSupported) {
                    return;
                }
                // A transport failure keeps the server message and turns the int code into a
                // string, for example 500 becomes "500".
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.custom_message = message;
                userInfoModel.code = String.valueOf(code);
                callback.onFailed(userInfoModel);
                trackResultOnFailed(platform, userInfoModel.code,
                        userInfoModel.custom_message);
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        18447, new Class[0], void.class).isSupported) {
                    return;
                }
                // onComplete is forwarded independently of onSuccess or onFailure, so the caller
                // may receive both a result and a completion call.
                callback.onComplete();
            }
        });
    }

    /**
     * TapTap route: the code goes through a routed bind service rather than ThirdpartyLoginModel,
     * but success still ends in commonParseOnSuccess.
     */
    public void getThirdLoginTokenNeedBind(String openId, final String platform,
                                           final InLoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{openId, platform, callback}, this, changeQuickRedirect,
                false, 18426, new Class[]{String.class, String.class, InLoginCallback.class},
                void.class).isSupported) {
            return;
        }
        // The service is looked up by router path on every call; when it resolves to null nothing
        // is sent and callback is never called.
        ILoginThirdBindService loginThirdBindService =
                (ILoginThirdBindService) Router.getInstance().
                        build("/gsc_apple_library/LoginThirdBindServiceImpl").navigation();
        if (loginThirdBindService != null) {
            loginThirdBindService.attachView("", "taptap_login");
            // The platform string and the view tag are fixed to the TapTap values here; the
            // platform parameter is used only for parsing and failure tracking.
            loginThirdBindService.doThirdLoginNeedBind(openId, "taptap",
                    new RequestCallback<String>() {
                        @Override
                        public void onSuccess(String responseData) {
                            if (PatchProxy.proxy(new Object[]{responseData}, this,
                                    changeQuickRedirect, false,
                                    18441, new Class[]{String.class},
                                    void.class).isSupported) {
                                return;
                            }
                            commonParseOnSuccess(responseData, platform, callback);
                        }

                        @Override
                        public void onFailure(String message, int code) {
                            if (PatchProxy.proxy(new Object[]{message, code}, this,
                                    changeQuickRedirect, false,
                                    18442, new Class[]{String.class, int.class},
                                    void.class).isSupported) {
                                return;
                            }
                            UserInfoModel userInfoModel = new UserInfoModel();
                            userInfoModel.custom_message = message;
                            userInfoModel.code = String.valueOf(code);
                            callback.onFailed(userInfoModel);
                            trackResultOnFailed(platform, userInfoModel.code,
                                    userInfoModel.custom_message);
                        }

                        @Override
                        public void onComplete() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                    18443, new Class[0], void.class).isSupported) {
                                return;
                            }
                            callback.onComplete();
                        }
                    });
        }
    }

    @Override
    public void loginByWechat(final Activity activity,
                              final InLoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false,
                18422, new Class[]{Activity.class, InLoginCallback.class},
                void.class).isSupported) {
            return;
        }
        // Ad-channel games take the app id from the wx_client_id metadata; other games use the
        // configured WeChat login config when one exists.
        if (CommonTools.isADChannelGame()){
            wxAppId = CommonTools.getMetaDataValue("wx_client_id");
            isADGame = true;
        } else if (GSCBaseConfig.getInstance().getWechatLoginConfig() != null) {
            wxAppId = GSCBaseConfig.getInstance().getWechatLoginConfig().app_id;
            isADGame = false;
        }
        // Both an app id and the SDK class must be present; otherwise the else branch reports code
        // 2001 without starting any activity.
        if (!TextUtils.isEmpty(wxAppId) && checkOpenSDKLib(OPEN_SDK_PATH)) {
            // Stores the app id in a static field of UpDataModel before the helper activity
            // starts.
            UpDataModel.wxappid = wxAppId;
            Map<String, String> map = new HashMap<>();
            map.put("app_id", wxAppId);
            track("wechat_login", "opensdk_init", EventType.API, map);
            // WxLoginAssistActivity performs the platform authorization and reports an open id or
            // an error through ILoginListener.
            WxLoginAssistActivity.start(activity, wxAppId, new ILoginListener() {
                @Override
                public void onLoginSuccess(String openId) {
                    if (PatchProxy.proxy(new Object[]{openId}, this,
                            changeQuickRedirect, false, 18434,
                            new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("openId", openId);
                    track("wechat_login", "get_openid", EventType.API, map);
                    // Success of the platform step only yields a code; the login result comes
                    // later from getThirdLoginToken.
                    getThirdLoginToken(openId, PLATFORM_WECHAT, callback);
                }

                @Override
                public void onFailure(String message, String errMsg) {
                    if (PatchProxy.proxy(new Object[]{message, errMsg}, this,
                            changeQuickRedirect, false, 18435,
                            new Class[]{String.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    // Platform-side failures always use code 2001 and show errMsg, ignoring the
                    // message argument.
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.code = String.valueOf(2001);
                    userInfoModel.custom_message = errMsg;
                    callback.onFailed(userInfoModel);
                    trackResultOnFailed(PLATFORM_WECHAT, userInfoModel.code,
                            userInfoModel.custom_message);
                }
            });
        } else {
            UserInfoModel userInfoModel = new UserInfoModel();
            userInfoModel.custom_message = "内部错误，请检查参数后重试";
            userInfoModel.code = String.valueOf(2001);
            callback.onFailed(userInfoModel);
            trackResultOnFailed(PLATFORM_WECHAT, userInfoModel.code,
                    userInfoModel.custom_message);
        }
    }

    @Override
    public void loginByDouYin(Activity activity,
                              final InLoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false,
                18423, new Class[]{Activity.class, InLoginCallback.class},
                void.class).isSupported) {
            return;
        }
        // Mirrors the WeChat flow, using the dy_client_id metadata or the Douyin login config and
        // updating the shared isADGame flag.
        if (CommonTools.isADChannelGame()){
            dyAppId = CommonTools.getMetaDataValue("dy_client_id");
            isADGame = true;
        } else if (GSCBaseConfig.getInstance().getDouyinLoginConfig() != null) {
            dyAppId = GSCBaseConfig.getInstance().getDouyinLoginConfig().app_id;
            isADGame = false;
        }
        // Both Douyin SDK classes must load; a missing one gives the same 2001 failure as an empty
        // dyAppId.
        if (!TextUtils.isEmpty(dyAppId)
                && checkOpenSDKLib(OAUTH_SDK_PATH) && checkOpenSDKLib(AWEME_SDK_PATH)) {
            Map<String, String> map = new HashMap<>();
            map.put("app_id", dyAppId);
            track("douyin_login", "opensdk_init", EventType.API, map);
            DyLoginAssistActivity.start(activity, dyAppId, new ILoginListener() {
                @Override
                public void onLoginSuccess(String openId) {
                    if (PatchProxy.proxy(new Object[]{openId}, this,
                            changeQuickRedirect, false, 18436,
                            new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("openId", openId);
                    track("douyin_login", "get_openid", EventType.API, map);
                    // getThirdLoginToken still reads isADGame and wxAppId here, so the request for
                    // this platform depends on what loginByWechat last stored.
                    getThirdLoginToken(openId, PLATFORM_DOUYIN, callback);
                }

                @Override
                public void onFailure(String message, String errMsg) {
                    if (PatchProxy.proxy(new Object[]{message, errMsg}, this,
                            changeQuickRedirect, false, 18437,
                            new Class[]{String.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.code = String.valueOf(2001);
                    userInfoModel.custom_message = errMsg;
                    callback.onFailed(userInfoModel);
                    trackResultOnFailed(PLATFORM_DOUYIN, userInfoModel.code,
                            userInfoModel.custom_message);
                }
            });
        } else {
            UserInfoModel userInfoModel = new UserInfoModel();
            userInfoModel.custom_message = "内部错误，请检查参数后重试";
            userInfoModel.code = String.valueOf(2001);
            callback.onFailed(userInfoModel);
            trackResultOnFailed(PLATFORM_DOUYIN, userInfoModel.code,
                    userInfoModel.custom_message);
        }
    }

    @Override
    public void init(Context context) {
        // Must run before a login completes so UserInfoUtils.paid receives a non-null context.
        mContext = context;
    }

    @Override
    public void loginByTapTap(Activity activity, final InLoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false,
                18424, new Class[]{Activity.class, InLoginCallback.class},
                void.class).isSupported) {
            return;
        }
        // The TapTap login provider is found by router path; if it resolves to null the method
        // returns silently and callback is never called.
        IFroceTaTService mLoginService = (IFroceTaTService) Router.getInstance().
                build("/gsc_force_tatupdate_library/ForceTaTUpdateInterface").navigation();
        if (mLoginService != null) {
            EventTracker.track("taptap_login", "send_req", EventType.API, null);
            // The Bundle from loginWithScopes becomes the authorization payload sent to the
            // server.
            mLoginService.loginWithScopes(activity, new Callback<Bundle>() {

                @Override
                public void onSuccess(Bundle bundle) {
                    if (PatchProxy.proxy(new Object[]{bundle}, this,
                            changeQuickRedirect, false, 18438,
                            new Class[]{Bundle.class}, void.class).isSupported) {
                        return;
                    }
                    try {
                        // These three keys are removed before conversion, so the JSON sent to the
                        // server and the tracked openId never contain them.
                        bundle.remove("scopeSet");
                        bundle.remove("open_id");
                        bundle.remove("union_id");
                        // The whole remaining bundle, not a single id, is serialized to JSON and
                        // used as the authorization code.
                        String openIdJson = BundleToJsonConverter.bundleToJsonString(bundle);
                        Map<String, String> map = new HashMap<>();
                        map.put("openId", openIdJson);
                        track("taptap_login", "get_openid", EventType.API, map);
                        getThirdLoginTokenNeedBind(openIdJson, PLATFORM_TAPTAP, callback);
                    } catch (Exception e) {
                        // A null bundle or a conversion error lands here and reports code 2001
                        // with the exception message, which may be null.
                        UserInfoModel userInfoModel = new UserInfoModel();
                        userInfoModel.custom_message = e.getMessage();
                        userInfoModel.code = String.valueOf(2001);
                        callback.onFailed(userInfoModel);
                        trackResultOnFailed(PLATFORM_TAPTAP,
                                userInfoModel.code, userInfoModel.custom_message);
                    }
                }

                // onStart and onFinish do nothing, and unlike the other callbacks they skip the
                // PatchProxy check.
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(String errMsg) {
                    if (PatchProxy.proxy(new Object[]{errMsg}, this,
                            changeQuickRedirect, false, 18439,
                            new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    // Provider-side failures use the same code 2001 as the WeChat and Douyin
                    // helper failures.
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.code = String.valueOf(2001);
                    userInfoModel.custom_message = errMsg;
                    callback.onFailed(userInfoModel);
                    trackResultOnFailed(PLATFORM_TAPTAP, userInfoModel.code,
                            userInfoModel.custom_message);
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }
}
