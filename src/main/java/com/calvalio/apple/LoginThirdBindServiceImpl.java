/*
 * Implements a third-party sign-in and phone-binding service with four operations: fetch sign-in
 * configuration, send an identity token to log in, request an SMS code, and submit that code with
 * the phone details to bind the account. Each request method checks its input and builds a
 * parameter map in a private helper. It then passes the map to one of four model objects, whose
 * execute call reports back through an anonymous callback that forwards every event unchanged to
 * the caller's callback. init must run first to create the models, and attachView then stamps the
 * same service and page names on all four. Every method starts with a PatchProxy.proxy check; when
 * the result is supported, the method returns at once (or returns the proxied value) and skips its
 * own body.
 */
package com.calvalio.apple;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.apple.mvp.AppleBindModel;
import com.calvalio.apple.mvp.AppleConfigModel;
import com.calvalio.apple.mvp.AppleLoginModel;
import com.calvalio.apple.mvp.SmsCodeModel;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.PreferenceStore;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.ILoginThirdBindService;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class LoginThirdBindServiceImpl implements ILoginThirdBindService {
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class, including the
     * anonymous callbacks, which each declare their own; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context mContext;
    /**
     * The four models stay null until init runs; the request methods test their model for null and
     * fail with code 2001 rather than throwing, while attachView has no such test.
     */
    public AppleConfigModel mAppleConfigModel;
    public AppleLoginModel mAppleLoginModel;
    public AppleBindModel mAppleBindModel;
    public SmsCodeModel mSmsCodeModel;

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13032, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mContext = context;
        // New models are built on every call, so a second init discards the earlier models along
        // with the service and page names set on them, and attachView must be called again.
        this.mAppleConfigModel = new AppleConfigModel();
        this.mAppleLoginModel = new AppleLoginModel();
        this.mAppleBindModel = new AppleBindModel();
        this.mSmsCodeModel = new SmsCodeModel();

    }

    @Override
    public void attachView(String serviceName, String pageName) {
        if (PatchProxy.proxy(new Object[]{serviceName, pageName}, this, changeQuickRedirect, false, 13033, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // init must come first: these setters dereference all four models directly and would throw
        // NullPointerException if they are still null.
        this.mAppleConfigModel.setServiceName(serviceName);
        this.mAppleConfigModel.setPageName(pageName);
        this.mAppleLoginModel.setPageName(pageName);
        this.mAppleLoginModel.setServiceName(serviceName);
        this.mAppleBindModel.setPageName(pageName);
        this.mAppleBindModel.setServiceName(serviceName);
        this.mSmsCodeModel.setPageName(pageName);
        this.mSmsCodeModel.setServiceName(serviceName);

    }

    @Override
    public void doThirdConfig(final RequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 13034, new Class[]{RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Covers a call made before init. The caller gets onFailure with the fixed internal-error
        // message and code 2001, and no request is sent.
        if (this.mAppleConfigModel == null) {
            callback.onFailure("内部错误，请检查参数后重试", 2001);
            return;
        }
        Map<String, Object> map = params2MapThirdConfig();

        // The anonymous callback uses the raw RequestCallback type, so the model delivers results
        // through onSuccess(Object); each event is relayed one-to-one to the caller's typed
        // callback.
        this.mAppleConfigModel.execute(map, new RequestCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13048, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onComplete();
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 13047, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onFailure(message, code);
                    }

                    public void onSuccess(String response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13046, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onSuccess(response);
                    }

                    // This is the override the raw callback interface actually invokes. It casts
                    // the response to String and delegates to onSuccess(String), so a non-String
                    // response would throw ClassCastException here.
                    @Override
                    public void onSuccess(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 13049, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onSuccess((String) o);
                    }
                }
        );
    }

    /**
     * Sends the identity token and platform through the login model; the result string reaches the
     * caller's callback unchanged, with no parsing in this class.
     */
    @Override
    public void doThirdLoginNeedBind(String idToken, String platform, final RequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{idToken, platform, callback}, this, changeQuickRedirect, false, 13035, new Class[]{String.class, String.class, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mAppleLoginModel == null) {
            callback.onFailure("内部错误，请检查参数后重试", 2001);
            return;
        }
        // platform must be non-null, because the helper calls platform.equals on it.
        Map<String, Object> map = params2MapThirdLogin(idToken, platform);

        this.mAppleLoginModel.execute(map, new RequestCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13052, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onComplete();
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 13051, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onFailure(message, code);
                    }

                    public void onSuccess(String response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13050, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 13053, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onSuccess((String) o);
                    }
                }
        );
    }

    /**
     * Submits the SMS code together with the phone and third-party account details through
     * mSmsCodeModel, which is the model both the null check and the request use in this method.
     */
    @Override
    public void doBind(Context context, String mobile, String countryCode, String captchaKey, String otp, String openId, String platform, final RequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{context, mobile, countryCode, captchaKey, otp, openId, platform, callback}, this, changeQuickRedirect, false, 13037, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mSmsCodeModel == null) {
            callback.onFailure("内部错误，请检查参数后重试", 2001);
            return;
        }
        // An empty or null otp shows a toast and ends with onComplete, not onFailure, so the
        // caller sees completion without a success or failure result and no request is made.
        if (!isLoginOptTrue(context, otp)) {
            callback.onComplete();
            return;
        }
        // The map is built only after validation passes, so it always carries a non-empty otp.
        Map<String, Object> map = params2MapLoginOtp(mobile, countryCode, captchaKey, otp, openId, platform);
        this.mSmsCodeModel.execute(map, new RequestCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13060, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onComplete();
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 13059, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onFailure(message, code);
                    }

                    public void onSuccess(String response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13058, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 13061, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onSuccess((String) o);
                    }
                }
        );
    }

    /**
     * Requests an SMS code through mAppleBindModel once the phone number and terms agreement pass
     * isTrue. The boolean is passed to the proxy boxed as a Byte of 1 or 0.
     */
    @Override
    public void getSMSCode(Context context, String otpType, String otpChannelNo, String countryCode, boolean agreeTerms, final RequestCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{context, otpType, otpChannelNo, countryCode, new Byte(agreeTerms ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 13036, new Class[]{Context.class, String.class, String.class, String.class, Boolean.TYPE, RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // 非空判断
        if (this.mAppleBindModel == null) {
            callback.onFailure("内部错误，请检查参数后重试", 2001);
            return;
        }
        // As in doBind, a failed check has already shown its own toast, and the caller only
        // receives onComplete.
        if (!isTrue(context, otpChannelNo, agreeTerms)) {
            callback.onComplete();
            return;
        }
        Map<String, Object> map = params2SMSMap(otpType, otpChannelNo, countryCode);
        this.mAppleBindModel.execute(map, new RequestCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13056, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onComplete();
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 13055, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onFailure(message, code);
                    }

                    public void onSuccess(String response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13054, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 13057, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onSuccess((String) o);
                    }
                }
        );
    }

    /**
     * Builds the configuration request map, which holds only "version" set to "3".
     */
    private Map<String, Object> params2MapThirdConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13040, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("version", "3");
        return map;
    }

    /**
     * Builds the login map. For example, idToken "t" with platform "apple" gives version=3,
     * id_token=t, platform=apple and apple_type=2; any other platform leaves out apple_type,
     * giving three keys.
     */
    private Map<String, Object> params2MapThirdLogin(String idToken, String platform) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{idToken, platform}, this, changeQuickRedirect, false, 13041, new Class[]{String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("version", "3");
        map.put("id_token", idToken);
        map.put("platform", platform);
        if (platform.equals("apple")) {
            map.put("apple_type", "2");
        }
        // The "activate" preference is read on every call, so the extra fields from
        // CommonParamUtils.paramAddBDInfo appear only while that flag is true at request time.
        if (PreferenceStore.getInstance().getBoolean("activate")) {
            CommonParamUtils.paramAddBDInfo(map);
        }
        return map;
    }

    /**
     * Builds the binding map. Unlike params2MapThirdLogin, it puts apple_type "2" for every
     * platform. A null argument is stored as a null value, since HashMap accepts nulls.
     */
    private Map<String, Object> params2MapLoginOtp(String mobile, String countryCode, String captchaKey, String otp, String openId, String platform) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mobile, countryCode, captchaKey, otp, openId, platform}, this, changeQuickRedirect, false, 13038, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("platform", platform);
        map.put("mobile", mobile);
        map.put("country_code", countryCode);
        map.put("captcha_key", captchaKey);
        map.put("otp", otp);
        map.put("open_id", openId);
        map.put("apple_type", "2");
        map.put("version", "3");
        // Same conditional step as in params2MapThirdLogin; it runs after the fixed keys, so any
        // of them that the helper also writes would end up with the helper's value.
        if (PreferenceStore.getInstance().getBoolean("activate")) {
            CommonParamUtils.paramAddBDInfo(map);
        }
        return map;
    }

    /**
     * Builds the SMS request map with the three caller values plus two fixed entries;
     * otp_channel_category is always "tel".
     */
    private Map<String, Object> params2SMSMap(String otpType, String otpChannelNo, String countryCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{otpType, otpChannelNo, countryCode}, this, changeQuickRedirect, false, 13039, new Class[]{String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("otp_type", otpType);
        map.put("otp_channel_no", otpChannelNo);
        map.put("country_code", countryCode);
        map.put("otp_channel_category", "tel");
        map.put("version", "3");
        return map;
    }

    /**
     * The checks run in order and stop at the first problem, so at most one toast is shown. An
     * empty number gives the phone-input tip even when agreeTerms is false; a non-empty number
     * with agreeTerms false gives the terms tip; only a non-empty number with agreeTerms true
     * returns true.
     */
    private boolean isTrue(Context context, String otpChannelNo, boolean agreeTerms) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, otpChannelNo, new Byte(agreeTerms ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13043, new Class[]{Context.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(otpChannelNo)) {
            ToastUtils.showToast(getMString(context, "gsc_string_tip_phone_input"));
            return false;
        } else if (agreeTerms) {
            return true;
        } else {
            ToastUtils.showToast(getMString(context, "gsc_string_tip_terms"));
            return false;
        }
    }

    /**
     * Returns true for any non-empty otp. A null or empty otp shows the SMS-input tip and returns
     * false; the code's length and format are not checked.
     */
    private boolean isLoginOptTrue(Context context, String otp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, otp}, this, changeQuickRedirect, false, 13042, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(otp)) {
            return true;
        } else {
            ToastUtils.showToast(getMString(context, "gsc_string_tip_sms_input"));
            return false;
        }
    }

    /**
     * Looks up a string resource by name, for example "gsc_string_tip_terms":
     * ResourceUtil.getStringId turns the name into a resource id, and context.getString resolves
     * it in the current locale.
     */
    private String getMString(Context context, String stringResName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, stringResName}, this, changeQuickRedirect, false, 13044, new Class[]{Context.class, String.class}, String.class);
        return result.isSupported ? (String) result.result : context.getString(ResourceUtil.getStringId(context, stringResName));
    }

    /**
     * A static helper that forwards its four arguments unchanged to EventTracker.track. Because it
     * is static, it passes null as the instance and true as the static flag to PatchProxy.proxy.
     */
    public static void track(String md5, String methodName, EventType eventType, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{md5, methodName, eventType, extras}, (Object) null, changeQuickRedirect, true, 13045, new Class[]{String.class, String.class, EventType.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        EventTracker.track(md5, methodName, eventType, extras);
    }
}
