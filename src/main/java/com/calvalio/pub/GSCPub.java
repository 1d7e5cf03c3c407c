/*
 * The SDK core behind the GSCPubCommon facade. It keeps the application and the game's exit
 * listener and answers the facade's calls with JSON strings through Callback (onSuccess with the
 * model, onFailed with a CallBackModel).
 */
package com.calvalio.pub;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.featureflag.FeatureFlagsAPI;
import com.base.router.launcher.Router;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.ShareDispatcher;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.briviza.LoginQRScanServiceImpl;
import com.biligamesdk.cloudgame.message.CloudGameMessage;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.LoginFlowManager;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.service.IAccountMoveService;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.IPremiumService;
import com.calvalio.base.service.IFroceTaTService;
import com.calvalio.base.service.ILoginQRScanService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.sms_verification.SmsVerificationParams;
import com.calvalio.sms_verification.callback.MainThreadCallback;
import com.calvalio_push.GSCPushHelper;
import com.calvalio_push.PushCallBack;
import com.google.gson.Gson;
import com.gs.general.live.BLivePanel;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class GSCPub {
    private static final String TAG = "GSCPub";
    private static volatile GSCPub instance;
    private Application application;
    private ExitListener exitListener;
    private boolean sdkReady;

    public static GSCPub getInstance() {
        if (instance == null) {
            synchronized (GSCPub.class) {
                if (instance == null) {
                    instance = new GSCPub();
                }
            }
        }
        return instance;
    }

    /** The feature flags that go with every login event. */
    public static HashMap<String, String> buildFeatureFlagMap() {
        return new HashMap<>(FeatureFlagsAPI.getInstance().getAllFeature());
    }

    public static String getQuickLoginSwitch() {
        return GSCBaseConfig.getInstance().quickLoginConfig == null ? "false"
                : String.valueOf(GSCBaseConfig.getInstance().quickLoginConfig.quick_login_switch);
    }

    /** Keeps the application; a first start over an empty account store moves the older versions' accounts in. */
    public void attach(Application application) {
        this.application = application;
        CommonUtils.setApplication(application);
        if (UserDatabase.getInstance().getUserList().isEmpty()) {
            ((IAccountMoveService) Router.getInstance().build("/gsc_android_library/AccountMove").navigation())
                    .synchronousLoginNew(application);
        }
    }

    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    /** Tells the game's exit listener that the SDK has exited. */
    public void notifyExit() {
        if (exitListener != null) {
            exitListener.onExit();
        }
    }

    /** Init succeeded after the remote config loaded: the TapTap SDK is set up with its client id and token. */
    public void onSdkInitialized() {
        Log.i(TAG, "sdk initialized");
        IFroceTaTService service = tatService();
        if (service != null) {
            service.initTaTSDK(CommonUtils.getCurrentActivity());
        }
    }

    public void onSdkReady(Activity activity) {
        sdkReady = true;
        CommonUtils.setCurrentActivity(activity);
    }

    public boolean isSdkReady() {
        return sdkReady;
    }

    /** The floating ball follows the init steps; it is shown by its own library when present. */
    public void handleFloating() {
        Log.i(TAG, "floating ball step done");
    }

    /** The logged-in user, or null after a logout or before any login. */
    public UserInfoModel getUserInfo() {
        return UserInfoUtils.isLogin();
    }

    public UserInfoModel getUserInfoModel() {
        return getUserInfo();
    }

    /** The logged-in user as JSON, or a not-logged-in failure (3002). */
    public void getUserInfo(Callback callback) {
        UserInfoModel user = getUserInfo();
        if (user == null) {
            callback.onFailed(failure("3002", "未登录"));
        } else {
            callback.onSuccess(new Gson().toJson(user));
        }
    }

    public String getChannelId(Activity activity) {
        return UpDataModel.getChannel_id();
    }

    public String getSdkType() {
        return UpDataModel.getSdk_type();
    }

    public String getSdkDeviceId(Activity activity) {
        return DeviceUtil.getInstance().getDeviceId(ValueType.CACHE);
    }

    public String getFingerprint() {
        return DeviceUtil.getInstance().getDeviceId(ValueType.REAL_TIME);
    }

    /** The ad channel of an ad-channel build, from the game's ad info; empty otherwise. */
    public String getAdChannel(Context context) {
        try {
            return new org.json.JSONObject(UpDataModel.getAd_info()).optString("track_ad_channel_id");
        } catch (Throwable th) {
            return "";
        }
    }

    public boolean isLiveEnabled() {
        return "1".equals(FeatureFlagsAPI.getInstance().getFeatureFlagByKey("live_switch", "0"));
    }

    private IFroceTaTService tatService() {
        return (IFroceTaTService) Router.getInstance().build("/gsc_force_tatupdate_library/ForceTaTUpdateInterface").navigation();
    }

    public boolean isTaTAdChannel() {
        IFroceTaTService service = tatService();
        return service != null && service.isTaTAdChannel();
    }

    public void openReview() {
        IFroceTaTService service = tatService();
        if (service != null) {
            service.openReview();
        }
    }

    public void createRole(String roleName, String roleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("role", roleName);
        params.put("role_id", roleId);
        post(CommonInterface.CREATE_ROLE, params, null);
    }

    public void notifyZone(String zoneId, String zoneName, String roleId, String roleName) {
        UpDataModel.setZone(zoneId, roleId);
        Map<String, Object> params = new HashMap<>();
        params.put("server_id", zoneId);
        params.put("server_name", zoneName);
        params.put("role_id", roleId);
        params.put("role", roleName);
        post(CommonInterface.NOTIFY_ZONE, params, null);
    }

    public void friendsAuthQuery(Callback callback) {
        post(CommonInterface.BILI_FRIENDS_AUTH_QUERY, new HashMap<>(), callback);
    }

    public void friendsAuthCancel(Callback callback) {
        post(CommonInterface.BILI_FRIENDS_AUTH_CANCEL, new HashMap<>(), callback);
    }

    public void getFreeUrl(String productId, String url, String type, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("url", url);
        params.put("type", type);
        post(CommonInterface.GET_FREE_URL, params, callback);
    }

    /** Order resume through the common service: its reply when the order can be resumed, a failure otherwise. */
    public void getOrderResume(String orderNo, String gameId, final Callback callback) {
        ((ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface")
                .navigation()).getOrderResume(getUserInfo(), orderNo, gameId, new InCallback() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    callback.onFailed(failure("-10001", ""));
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Posts to the SDK's API hosts with the logged-in user's key; a reply with code "0" goes to
     * onSuccess as it is, anything else to onFailed as a CallBackModel.
     */
    private void post(String path, Map<String, Object> params, final Callback callback) {
        UserInfoModel user = getUserInfo();
        if (user != null) {
            params.put("uid", user.uid);
            params.put("access_key", user.access_key);
        }
        CommonInterface.requestPost(params, GSCBaseConfig.getInstance().getHttpHosts(), path, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                if (callback == null) {
                    return;
                }
                BaseResModel res = CommonTools.checkIsJSONObject(body) ? new Gson().fromJson(body, BaseResModel.class) : null;
                if (res != null && "0".equals(res.code)) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailed(failure(res == null ? "-10001" : res.code, res == null ? "" : res.message));
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (callback != null) {
                    callback.onFailed(failure(String.valueOf(e.getErrorCode()), e.getMessage()));
                }
            }
        });
    }

    private final Handler heartBeatHandler = new Handler(Looper.getMainLooper());
    private final Runnable heartBeat = new Runnable() {
        @Override
        public void run() {
            post(CommonInterface.TIME_HEARTBEAT, new HashMap<>(), null);
            heartBeatHandler.postDelayed(this, HEART_BEAT_INTERVAL);
        }
    };
    private static final long HEART_BEAT_INTERVAL = 60_000L;

    /** Reports the player online now and every minute until stopHeartBeat. */
    public void startHeartBeat(Activity activity) {
        heartBeatHandler.removeCallbacks(heartBeat);
        heartBeat.run();
    }

    public void stopHeartBeat(Activity activity) {
        heartBeatHandler.removeCallbacks(heartBeat);
    }

    public void appOnline(Activity activity) {
        startHeartBeat(activity);
    }

    public void appOffline(Activity activity) {
        stopHeartBeat(activity);
    }

    public void appDestroy(Activity activity) {
        stopHeartBeat(activity);
        CloudGameMessage.getInstance().appDestroy();
    }

    public void startPush(PushCallBack callBack) {
        GSCPushHelper.startPush(application, callBack);
    }

    // The jobs below answer through their own screens and services; until one is in place its
    // caller hears UNAVAILABLE.
    static final String UNAVAILABLE = "2002";

    private static void unavailable(Callback callback) {
        callback.onFailed(failure(UNAVAILABLE, "功能暂不可用"));
    }

    private static void unavailable(CallbackListener listener) {
        listener.onFailed(new BSGameSdkError(Integer.parseInt(UNAVAILABLE), "功能暂不可用"));
    }

    /** Runs the login route steps; the game hears the logged-in user or why the login stopped. */
    public void login(Callback callback) {
        LoginFlowManager.getInstance().startLogin(null, callback);
    }

    public void loginByQRCode(Callback callback) {
        LoginFlowManager.getInstance().startLogin("qrcode", callback);
    }

    /**
     * The logged-in user scanned another device's login code: the ticket is checked, then the
     * user agrees or refuses in the confirm dialog; the game hears the outcome the scan service
     * sends under "key_qrlogin" (code "0" when the other device is logged in).
     */
    public void loginWithQrCode(final Activity activity, String qrcode, final Callback callback) {
        CallbackManager.getInstance().registerCallback(LoginQRScanServiceImpl.KEY_QR_LOGIN, new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                String code = bundle.getString("code");
                String answer = failure(code, bundle.getString("message"));
                if ("0".equals(code)) {
                    callback.onSuccess(answer);
                } else {
                    callback.onFailed(answer);
                }
            }
        });
        final String ticket = qrTicket(qrcode);
        final ILoginQRScanService scanService = (ILoginQRScanService) Router.getInstance().build("/gsc_login_qrcode_library/LoginQRScanServiceImpl").navigation();
        if (TextUtils.isEmpty(ticket)) {
            scanService.setCallBackBundle(LoginQRScanServiceImpl.CODE_QR_INVALID, "二维码无效，请重新扫码");
            return;
        }
        scanService.checkQRLogin(ticket, new In2Callback() {
            @Override
            public void onSuccess(String result) {
                DialogFragment dialog = (DialogFragment) Router.getInstance().build("/gsc_login_qrcode_library/LoginQRConfirmFragment")
                        .withString("ticket", ticket).navigation(activity);
                dialog.show(activity.getFragmentManager(), "LoginQRConfirmFragment");
            }

            @Override
            public void onFailed(String message) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** The ticket of a login code: its "ticket" parameter, or the whole query of the bare scheme form. */
    private static String qrTicket(String qrcode) {
        Uri uri = Uri.parse(qrcode);
        if (uri.isHierarchical() && uri.getQueryParameter("ticket") != null) {
            return uri.getQueryParameter("ticket");
        }
        return uri.getEncodedQuery();
    }

    public void logout() {
        UserInfoService userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        if (userInfoService != null) {
            userInfoService.clearCurrentUserLoginState();
        }
    }

    /** "1" while a user is logged in, else "0". */
    public void queryLoginState(Callback callback) {
        callback.onSuccess(getUserInfo() != null ? "1" : "0");
    }

    /** The logged-in user's realname_verified ("1" when verified), or a not-logged-in failure. */
    public void checkRealNameVerified(Callback callback) {
        UserInfoModel user = getUserInfo();
        if (user == null) {
            callback.onFailed(failure("3002", "未登录"));
        } else {
            callback.onSuccess(user.realname_verified);
        }
    }

    /**
     * Opens the user center of the logged-in account; when it closes, the game hears its close
     * code (6005 closed, 6003 or 6006 log in again) as a CallBackModel in JSON.
     */
    public void accountProtect(final Callback callback) {
        if (getUserInfo() == null) {
            callback.onFailed(failure("3002", "未登录"));
            return;
        }
        CallbackManager.getInstance().registerCallback("key_account_protect", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                callback.onSuccess(data.getString("data"));
            }
        });
        Router.getInstance().build("/gsc_account_protect_library/UserCenterActivity").navigation();
    }

    /**
     * Opens the captcha screen for the game; its answer (a CaptchaH5Model) goes to onSuccess as
     * JSON, a closed screen to onFailed.
     */
    public void showGeetestView(final Callback callback) {
        CallbackManager.getInstance().registerCallback("cb_" + GAME_CAPTCHA, new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                CaptchaH5Model captcha = data == null ? null : (CaptchaH5Model) data.getParcelable("cb_captcha");
                if (captcha == null) {
                    callback.onFailed(failure("2001", "验证未完成"));
                } else {
                    callback.onSuccess(new Gson().toJson(captcha));
                }
            }
        });
        Router.getInstance().build("/gsc_captcha_library/CaptchaActivity")
                .withString("key_captcha_type", GAME_CAPTCHA).navigation();
    }

    private static final String GAME_CAPTCHA = "captcha_initiative_game";

    /** States of the agreement page opened for the game: with the privacy policy, with the licences. */
    static final int AGREEMENT_PRIVACY = 2;
    static final int AGREEMENT_LICENCE = 3;

    /** Shows the user agreement with the privacy policy; the page's answer goes to onSuccess. */
    public void showAgreementWithPrivacy(Callback callback) {
        showAgreement(AGREEMENT_PRIVACY, callback);
    }

    /** Shows the user agreement with the terms and licences; the page's answer goes to onSuccess. */
    public void requestAgreement(Callback callback) {
        showAgreement(AGREEMENT_LICENCE, callback);
    }

    /** Loads the game's agreement settings, then opens its agreement page; a failed load goes to onFailed. */
    private static void showAgreement(final int state, final Callback callback) {
        AgreementUtils.requestConfig(new Callback() {
            @Override
            public void onSuccess(String result) {
                AgreementUtils.showAgreement(1, state, callback);
            }

            @Override
            public void onFailed(String result) {
                callback.onFailed(failure("2001", result));
            }
        });
    }

    /**
     * Opens the SMS verification for the game's player (the values are in SmsVerificationParams);
     * the listener hears the verified action, role and extra info, or why it failed.
     */
    public void openSMSVerification(Activity activity, String appId, String appKey, String username, String token, CallbackListener listener) {
        SmsVerificationParams.callback = new MainThreadCallback(listener);
        Router.getInstance().build("/gsc_sms_verification_library/SmsVerificationActivity").navigation(activity);
    }

    /**
     * Opens the native cashier for the order (the cloud-game cashier on a cloud-game host); its result (a CallBackModel, code "0" when paid)
     * goes to onSuccess or onFailed as JSON.
     */
    public void requestPay(OrderReqModel order, final Callback callback) {
        CallbackManager.getInstance().registerCallback("key_pay", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                String json = data == null ? null : data.getString("data");
                CallBackModel result = json == null ? null : new Gson().fromJson(json, CallBackModel.class);
                if (result != null && "0".equals(result.code)) {
                    callback.onSuccess(json);
                } else {
                    callback.onFailed(json != null ? json : failure("1000", "支付失败"));
                }
            }
        });
        boolean cloudGame = CloudGameMessage.getCloudGamePlatform(application) != CloudGameMessage.PLATFORM_NONE;
        Router.getInstance().build(cloudGame ? "/gsc_yyx_cashier_library/YyxCashierActivity" : "/gsc_cashier_native_library/CashierNativeActivity")
                .withParcelable("key_req", order)
                .withParcelable("model", getUserInfo())
                .navigation();
    }

    /** An order by product id: the server fills in the price; the same cashier. */
    public void requestPayV2(OrderReqModel order, Callback callback) {
        requestPay(order, callback);
    }

    /** The premium contact of the logged-in user as a Bundle of the reply's data. */
    public void getPremiumCustomer(final CallbackListener listener) {
        // The query carries UpDataModel's access key: the current user's.
        UpDataModel.setInfo(getUserInfoModel());
        IPremiumService service = (IPremiumService) Router.getInstance().build("/gsc_premium_library/PremiumService").navigation();
        service.contactQuery(new ModelCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(String message, int code) {
                listener.onFailed(new BSGameSdkError(code, message));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** The TapTap update of a game on the TaT ad channel; the game hears when the player cancels it. */
    public void updateGame(Activity activity, final Callback callback) {
        IFroceTaTService service = tatService();
        if (service == null || !service.isTaTAdChannel()) {
            callback.onFailed(failure(UNAVAILABLE, "非TapTap渠道"));
            return;
        }
        service.doTaTUpDateGame(activity, new In2Callback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(failure("-1", message));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void share(Activity activity, SharePlatform platform, BaseShareParam param, ShareLisener lisener) {
        ShareDispatcher.share(activity, platform, param, lisener);
    }

    public void share(Context context, BaseShareParam param, ShareLisener lisener) {
        ShareDispatcher.share(context, null, param, lisener);
    }

    /** Publishes the uploaded video (and its cover) to DouYin; the game hears the platform's result. */
    public void shareVideoFile(String videoOssKey, String coverOssKey, final Callback callback) {
        BaseShareParam param = new BaseShareParam(null, 0, 0, null, videoOssKey, coverOssKey);
        ShareDispatcher.share(application, SharePlatform.DOUYIN_PUBLISH, param, new ShareLisener() {
            @Override
            public void onSuccess(SharePlatform platform) {
                callback.onSuccess(failure("0", "分享成功"));
            }

            @Override
            public void onFailed(SharePlatform platform, String message) {
                callback.onFailed(failure("2001", message));
            }

            @Override
            public void onCancel(SharePlatform platform) {
                callback.onFailed(failure("2003", "分享已取消"));
            }
        });
    }

    /** Opens the live panel over the current screen; a switched-off live feature or no screen fails. */
    public void startLiveWithFailure(Callback callback) {
        if (!isLiveEnabled()) {
            unavailable(callback);
        } else if (BLivePanel.getInstance().openLiveVideo(CommonUtils.getCurrentActivity(), null, null, null)) {
            callback.onSuccess(failure("0", "直播已打开"));
        } else {
            callback.onFailed(failure("2001", "直播打开失败"));
        }
    }

    static String failure(String code, String msg) {
        CallBackModel model = new CallBackModel();
        model.code = code;
        model.msg = msg;
        return new Gson().toJson(model);
    }
}
