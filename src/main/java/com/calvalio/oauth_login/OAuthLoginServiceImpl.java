/*
 * Drives the third-party OAuth login. goToBiliOAuth records the current Activity and the caller's
 * InCallback, then gotoOAuth starts an external SSO activity through HookActivityResultUtils. Its
 * result comes back to activityResult, which hands the returned token to that stored callback.
 * getTokenExchange then builds request parameters with params2Map and sends them through
 * OAuthLoginModel; the JSON reply is parsed into a UserInfoModel, tracked, saved to UserDatabase
 * when it qualifies, and reported to an InLoginCallback. mActivity and mCallback are shared
 * between the launch and the result callback, so goToBiliOAuth must run before a result arrives,
 * and every method first offers its call to PatchProxy with changeQuickRedirect and returns early
 * when the proxy reports it supported.
 */
package com.calvalio.oauth_login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.PreferenceStore;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.interfaces.InLoginCallback;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.service.IOAuthService;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.HookActivityResult;
import com.calvalio.base.utils.HookActivityResultUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.oauth_login.mvp.OAuthLoginModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class OAuthLoginServiceImpl implements IOAuthService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by init, or on demand by getTokenExchange; setModelConfig uses it without a null
     * check, so one of those must run first.
     */
    public OAuthLoginModel mModel;
    /**
     * Set by goToBiliOAuth and read later by activityResult for the tip string and by
     * parseResponse for UserInfoUtils.paid, so it must still hold the launching Activity when
     * those run.
     */
    public Activity mActivity;
    /**
     * Overwritten on each goToBiliOAuth, so only the most recent caller receives the token from
     * activityResult.
     */
    public InCallback mCallback;

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16382, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mModel = new OAuthLoginModel();
    }

    @Override
    public void goToBiliOAuth(InCallback inCallback) {
        if (PatchProxy.proxy(new Object[]{inCallback}, this, changeQuickRedirect, false, 16383, new Class[]{InCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Activity is taken from CommonUtils rather than passed in; when it is null the flow
        // stops with a toast and the callback just stored is never invoked.
        mActivity = CommonUtils.getCurrentActivity();
        mCallback = inCallback;
        if (mActivity != null) {
            gotoOAuth();
        } else {
            ToastUtils.showToast("Activity为空，无法使用");
        }
    }

    /**
     * Saving needs a non-null model with both uid and access_key non-empty; if either is missing
     * this returns false, which skips the database write but still lets the success callback fire.
     */
    private boolean isCanSave(UserInfoModel userInfoModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 16387, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return userInfoModel != null && !TextUtils.isEmpty(userInfoModel.uid) && !TextUtils.isEmpty(userInfoModel.access_key);
    }

    /**
     * Builds the token-exchange body: access_key and key_type pass through and version is fixed at
     * "3". acct_exchange_type follows keyType, so "2" gives "11", while "0", any other value or
     * null gives "10". Extra fields from CommonParamUtils.paramAddBDInfo are added only when the
     * "activate" preference is true.
     */
    private Map<String, Object> params2Map(String accessKey, String keyType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{accessKey, keyType}, this, changeQuickRedirect, false, 16388, new Class[]{String.class, String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("access_key", accessKey);
        hashMap.put("key_type", keyType);
        hashMap.put("version", "3");
        if (TextUtils.equals(keyType, "2")) {
            hashMap.put("acct_exchange_type", "11");
        } else {
            hashMap.put("acct_exchange_type", "10");
        }
        boolean isActivated = PreferenceStore.getInstance().getBoolean("activate");
        if (isActivated) {
            CommonParamUtils.paramAddBDInfo(hashMap);
        }
        return hashMap;
    }

    @Override
    public void getTokenExchange(final String accessKey, String keyType, final String sourceFrom, final InLoginCallback inLoginCallback) {
        if (PatchProxy.proxy(new Object[]{accessKey, keyType, sourceFrom, inLoginCallback}, this, changeQuickRedirect, false, 16384, new Class[]{String.class, String.class, String.class, InLoginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
            // Creating the model here lets the exchange work even if init was never called.
            if (mModel == null) {
                mModel = new OAuthLoginModel();
            }
            Map<String, Object> params2Map = params2Map(accessKey, keyType);
            // The model reports through onSuccess or onFailure and then onComplete; this anonymous
            // callback captures sourceFrom and inLoginCallback from the current call.
            mModel.execute(params2Map, new ModelCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16394, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    parseResponse((String) result);
                }

                public void parseResponse(String response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16391, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // Decoding and everything after it sit inside the try, so malformed JSON,
                        // a null result from an empty body, or an exception from tracking or
                        // saving all end in the catch below.
                        UserInfoModel userInfoModel = (UserInfoModel) new Gson().fromJson(response, UserInfoModel.class);
                        // The login type is set before branching, so success and failure models
                        // both carry "4", the same type later passed to saveUser.
                        userInfoModel.login_type = "4";
                        // Only code "0" counts as success; any other code, including a null one,
                        // takes the failure path after this block.
                        if (TextUtils.equals("0", userInfoModel.code)) {
                            TrackParams successParams = new TrackParams.Builder().put("result", "1").put("source_from", sourceFrom).build();
                            EventTracker.track("oauth_login", "finish", EventType.API, successParams);
                            // The static flag is set before the paid check, so it is set even when
                            // no success callback follows.
                            CommonParamUtils.addBDInfo = true;
                            // When UserInfoUtils.paid returns true, this returns without saving or
                            // calling inLoginCallback.onSuccess; the model's onComplete still
                            // follows.
                            if (!UserInfoUtils.paid(userInfoModel, mActivity)) {
                                if (isCanSave(userInfoModel)) {
                                    // Stored under uid with type "4", using userInfoModel.clone()
                                    // rather than the instance handed to onSuccess.
                                    UserDatabase.getInstance().saveUser(userInfoModel.uid, "4", userInfoModel.clone());
                                }
                                if (inLoginCallback != null) {
                                    inLoginCallback.onSuccess(userInfoModel);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        // The custom message is built from server_message, message and code before
                        // tracking, so the tracked message matches the one the caller gets in
                        // onFailed.
                        userInfoModel.custom_message = com.calvalio.base.ErrorMessageHelper.build(userInfoModel.server_message, userInfoModel.message, userInfoModel.code);
                        TrackParams failureParams = new TrackParams.Builder().put("message", userInfoModel.custom_message).put("result", "0").put("source_from", sourceFrom).build();
                        EventTracker.track("oauth_login", "finish", EventType.API, failureParams);
                        if (inLoginCallback != null) {
                            inLoginCallback.onFailed(userInfoModel);
                        }
                    } catch (Throwable throwable) {
                        // Any failure while parsing or handling is logged and turned into a new
                        // model with code "-11" and a fixed message, so a non-null callback gets
                        // onFailed instead of an exception.
                        UserInfoUtils.logExData("bl_oauth_login", throwable);
                        UserInfoModel errorModel = new UserInfoModel();
                        errorModel.custom_message = "前方拥堵请稍候";
                        errorModel.code = String.valueOf(-11);
                        if (inLoginCallback != null) {
                            inLoginCallback.onFailed(errorModel);
                        }
                    }
                }

                @Override
                public void onFailure(String message, int code) {
                    if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 16392, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Transport and non-JSON failures from the model are tracked with result "0"
                    // and mapped to a model whose code is the numeric code as a string, so -10001
                    // becomes "-10001".
                    TrackParams params = new TrackParams.Builder().put("result", "0").put("message", message).put("source_from", sourceFrom).build();
                    EventTracker.track("oauth_login", "finish", EventType.API, params);
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.custom_message = message;
                    userInfoModel.code = String.valueOf(code);
                    if (inLoginCallback != null) {
                        inLoginCallback.onFailed(userInfoModel);
                    }
                }

                @Override
                public void onComplete() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16393, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // This runs after onSuccess or onFailure, including the paid case where no
                    // success callback fires, so callers can end their loading state here.
                    if (inLoginCallback != null) {
                        inLoginCallback.onComplete();
                    }
                }
            });
        }

    /**
     * Registered in gotoOAuth for both launch styles; it reads mActivity and mCallback, which must
     * still hold what goToBiliOAuth stored when the external activity returns.
     */
    public HookActivityResult.Callback activityResult = new HookActivityResult.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onActivityResult(int resultCode, Intent intent) {
            if (PatchProxy.proxy(new Object[]{new Integer(resultCode), intent}, this, changeQuickRedirect, false, 16395, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onActivityResult(resultCode, intent);
            // The tip is resolved by resource name up front because both failure paths below show
            // it.
            String tip = mActivity.getString(ResourceUtil.getStringId(mActivity, "gsc_string_oauth_tip"));
            // resultCode 0 is Activity.RESULT_CANCELED: the attempt is tracked with type "5" and
            // result "2", logged as "0" and shown as a toast, and mCallback is not called.
            if (resultCode == 0) {
                trackData("oauth", false, "5", "2");
                UserInfoUtils.logData("oauth", "bl_oauth_login", "0", null, "", "");
                ToastUtils.showToast(tip);
                return;
            }
            // The authorization-code flow returns "code", the legacy flow returns "access_key"
            String token = (intent == null || intent.getExtras() == null) ? null : SdkConfig.getInstance().isAuthCodeLogin() ? intent.getExtras().getString("code") : intent.getExtras().getString("access_key");
            // A null intent or missing extras give a null token, which falls through to the same
            // track, log and toast as a cancel. A non-null token goes only to mCallback and is
            // dropped if mCallback is null.
            if (token != null) {
                UserInfoUtils.logData("oauth", "bl_oauth_login", "1", null, "", "");
                if (mCallback != null) {
                    mCallback.onSuccess(token);
                    return;
                }
                return;
            }
            trackData("oauth", false, "5", "2");
            UserInfoUtils.logData("oauth", "bl_oauth_login", "0", null, "", "");
            ToastUtils.showToast(tip);
        }
    };

    /**
     * Sends type, and adds result only when eventId is "session_change", so the "oauth" calls in
     * this class never send their result argument. The log service is looked up through the router
     * on every call, isClick picks click versus page view, and any failure, including a null
     * service, is swallowed.
     */
    public void trackData(String eventId, boolean isClick, String type, String result) {
        // The boolean is boxed as a Byte 1 or 0 in the proxy argument array, while the declared
        // parameter class stays Boolean.TYPE.
        Object[] args = {eventId, new Byte(isClick ? (byte) 1 : 0), type, result};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 16389, new Class[]{String.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("type", type);
            if (TextUtils.equals(eventId, "session_change")) {
                hashMap.put("result", result);
            }
            ILogService iLogService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            if (isClick) {
                iLogService.trackDataClick(eventId, "bl_oauth_login", "gsc_oauth_login_library", "3", hashMap);
            } else {
                iLogService.trackDataPageView(eventId, "bl_oauth_login", "gsc_oauth_login_library", "3", hashMap);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * SdkConfig.isAuthCodeLogin picks the launch style. The auth-code path sends an implicit
     * intent by action, carrying target_subid from UpDataModel.getApp_id and target_appkey; the
     * other path targets an explicit SSO component and passes this app's package name. The same
     * flag later decides whether activityResult reads the "code" extra or the "access_key" extra.
     * If starting the activity throws, for example ActivityNotFoundException when no app handles
     * the intent, the user is routed to the phone login activity instead.
     */
    private void gotoOAuth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (SdkConfig.getInstance().isAuthCodeLogin()) {
            Intent intent = new Intent();
            intent.setAction("tv.danmaku.bili.action.sso.authorize");
            intent.putExtra("target_subid", UpDataModel.getApp_id());
            intent.putExtra("target_appkey", "YOUR_APP_KEY");
            try {
                HookActivityResultUtils.startActivityForResult(mActivity, intent, activityResult);
            } catch (Throwable e) {
                // Fall back to phone login when the SSO activity cannot be started
                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(mActivity);
            }
        } else {
            Intent ssoIntent = new Intent();
            ssoIntent.setComponent(new ComponentName("tv.danmaku.bili", "tv.danmaku.bili.activities.login.SSOActivity"));
            ssoIntent.putExtra("package_name", mActivity.getPackageName());
            ssoIntent.setAction("tv.danmaku.bili.action.AUTHORIZE");
            try {
                HookActivityResultUtils.startActivityForResult(mActivity, ssoIntent, activityResult);
            } catch (Throwable e) {
                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(mActivity);
            }
        }
    }

    /**
     * Forwards the service and page names to the model and is called from
     * OAuthLoginPresenter.bindView; mModel must already exist, through init or getTokenExchange,
     * because it is used without a null check.
     */
    @Override
    public void setModelConfig(String serviceName, String pageName) {
        if (PatchProxy.proxy(new Object[]{serviceName, pageName}, this, changeQuickRedirect, false, 16385, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mModel.setServiceName(serviceName);
        mModel.setPageName(pageName);
    }
}
