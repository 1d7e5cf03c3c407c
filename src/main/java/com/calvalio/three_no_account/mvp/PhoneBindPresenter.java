/*
 * Drives the phone-binding screen in two steps. sendSms asks the server to send a one-time code
 * and hands the parsed SmsResModel to the view; bindPhone then submits mobile, captcha key, code,
 * access key and uid, and stores the returned user on success. Each step validates input with a
 * toast, shows the dialog, builds a parameter map and runs one model. Its callback parses the
 * JSON, treats code "0" as success and reports everything else as a failure model. View calls are
 * guarded by isViewAttached because replies arrive later, and attachBindView must run first so
 * both models carry the service and page names.
 */
package com.calvalio.three_no_account.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.three_no_account.model.SmsResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PhoneBindPresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Runs the otp/send request; sendSms uses it.
     */
    public ThreeNoPhoneBindModel bindModel = new ThreeNoPhoneBindModel();
    /**
     * Runs the bind/tel request; bindPhone uses it.
     */
    public SmsCodeModel smsCodeModel = new SmsCodeModel();

    @Override
    public void attachView(BaseView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18642, new Class[]{BaseView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires the attached view to be a PhoneBindView, or ClassCastException is
        // thrown.
        attachBindView((PhoneBindView) view);
    }

    public void attachBindView(PhoneBindView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18633, new Class[]{PhoneBindView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base attach runs first. Then the inherited serviceName and pageName are copied into
        // both models, using the values they hold at attach time.
        super.attachView(view);
        bindModel.setServiceName(serviceName);
        bindModel.setPageName(pageName);
        smsCodeModel.setPageName(pageName);
        smsCodeModel.setServiceName(serviceName);
    }

    /**
     * 获取短信
     *
     * @param otpType
     * @param OtpChannelNo
     * @param countryCode
     */
    public void sendSms(String otpType, String OtpChannelNo, String countryCode) {
        // Stops quietly on a patched call or a detached view. An empty number shows a toast in
        // validatePhone and stops before the dialog appears.
        if (PatchProxy.proxy(new Object[]{otpType, OtpChannelNo, countryCode}, this, changeQuickRedirect, false, 18634, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported || isNotViewAttached() || !validatePhone(OtpChannelNo)) {
            return;
        }
        ((PhoneBindView) getView()).showDialog();
        // The map adds otp_channel_category "tel" and version "3" to the three arguments.
        Map<String, Object> params = buildSendParams(otpType, OtpChannelNo, countryCode);
        bindModel.execute(params, new ModelCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18647, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The callback is raw-typed, so the String delivered by the model is cast back
                // here.
                handleSendResponse((String) response);
            }

            @Override
            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, new Integer(code)}, this, changeQuickRedirect, false, 18645, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A transport or non-JSON failure has no server body, so a fresh model carries the
                // text and code; for example, -10001 becomes the string "-10001".
                SmsResModel model = new SmsResModel();
                model.custom_message = msg;
                model.code = String.valueOf(code);
                if (isViewAttached()) {
                    ((PhoneBindView) getView()).onSendSmsFailed(model);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18646, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The model calls this after every success or failure, so the dialog from sendSms
                // is always hidden while the view is attached.
                if (isViewAttached()) {
                    ((PhoneBindView) getView()).hideDialog();
                }
            }

            public void handleSendResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18644, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A parse exception, or one from reading a field of a null result, lands in
                    // the catch below.
                    SmsResModel model = new Gson().fromJson(response, SmsResModel.class);
                    // Only a code of exactly "0" counts as success; TextUtils.equals also treats a
                    // missing code as failure.
                    if (TextUtils.equals("0", model.code)) {
                        if (isViewAttached()) {
                            ((PhoneBindView) getView()).onSendSmsSuccess(model);
                            return;
                        }
                        return;
                    }
                    // For a server-side error, ErrorMessageHelper picks the displayed text from
                    // server_message, message and code.
                    model.custom_message = ErrorMessageHelper.build(model.server_message, model.message, model.code);
                    if (isViewAttached()) {
                        ((PhoneBindView) getView()).onSendSmsFailed(model);
                    }
                } catch (Throwable e2) {
                    // Throwable is caught, so exceptions thrown by the view calls above also end
                    // here.
                    UserInfoUtils.logExData("phone_bind", e2);
                    SmsResModel model2 = new SmsResModel();
                    model2.custom_message = "前方拥堵请稍候";
                    // The fallback model uses code -11 and a fixed message.
                    model2.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((PhoneBindView) getView()).onSendSmsFailed(model2);
                    }
                }
            }
        });
    }

    /**
     * 绑定手机号
     *
     * @param accessKey
     * @param uid
     * @param mobile
     * @param countryCode
     * @param captchaKey
     * @param otp
     */
    public void bindPhone(String accessKey, String uid, String mobile, String countryCode, String captchaKey, String otp) {
        // validateSmsInput checks mobile, then captchaKey, then otp; accessKey and uid are not
        // checked before sending.
        if (PatchProxy.proxy(new Object[]{accessKey, uid, mobile, countryCode, captchaKey, otp}, this, changeQuickRedirect, false, 18635, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported || isNotViewAttached() || !validateSmsInput(mobile, captchaKey, otp)) {
            return;
        }
        ((PhoneBindView) getView()).showDialog();
        // The map holds the six arguments as given, plus version "3".
        Map<String, Object> paramMap = buildBindParams(accessKey, uid, mobile, countryCode, captchaKey, otp);
        smsCodeModel.execute(paramMap, new ModelCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18651, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same raw-type cast as in sendSms.
                handleBindResponse((String) response);
            }

            @Override
            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, new Integer(code)}, this, changeQuickRedirect, false, 18649, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // As on the send path, a failure builds its own model. Here the failure text is
                // also tracked as a bind_failed event, whether or not the view is attached.
                UserInfoModel model = new UserInfoModel();
                model.custom_message = msg;
                model.code = String.valueOf(code);
                if (isViewAttached()) {
                    ((PhoneBindView) getView()).onBindFailed(model);
                }
                EventTracker.track("triple_no", "bind_failed", EventType.VIEW, new TrackParams.Builder().put("message", msg).build());
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18650, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Hides the dialog shown by bindPhone after either outcome.
                if (isViewAttached()) {
                    ((PhoneBindView) getView()).hideDialog();
                }
            }

            public void handleBindResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18648, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserInfoModel model = new Gson().fromJson(response, UserInfoModel.class);
                    // Set before the code check, so failure models parsed from the body also carry
                    // login_type "2".
                    model.login_type = "2";
                    if (TextUtils.equals("0", model.code)) {
                        // The user is saved only when canSaveUser passes; saveUser is keyed by uid
                        // and type "2" and receives model.clone().
                        if (PhoneBindPresenter.canSaveUser(PhoneBindPresenter.this, model)) {
                            UserDatabase.getInstance().saveUser(model.uid, "2", model.clone());
                        }
                        if (isViewAttached()) {
                            ((PhoneBindView) getView()).onBindSuccess(model);
                        }
                        // The success event is tracked even when the view has already detached.
                        EventTracker.track("triple_no", "bind_success", EventType.VIEW, null);
                        return;
                    }
                    // A non-zero server code gets its text from ErrorMessageHelper; this branch
                    // tracks no event.
                    model.custom_message = ErrorMessageHelper.build(model.server_message, model.message, model.code);
                    if (isViewAttached()) {
                        ((PhoneBindView) getView()).onBindFailed(model);
                    }
                } catch (Throwable e2) {
                    UserInfoUtils.logExData("phone_bind", e2);
                    UserInfoModel model2 = new UserInfoModel();
                    model2.custom_message = "前方拥堵请稍候";
                    model2.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((PhoneBindView) getView()).onBindFailed(model2);
                    }
                    // The parse-failure path tracks bind_failed with the same fixed text it shows.
                    EventTracker.track("triple_no", "bind_failed", EventType.VIEW, new TrackParams.Builder().put("message", "前方拥堵请稍候").build());
                }
            }
        });
    }

    /**
     * Static bridge called from the anonymous callback with the outer instance; unless patched, it
     * defers to isCanSave.
     */
    public static boolean canSaveUser(PhoneBindPresenter phoneBindPresenter, UserInfoModel model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phoneBindPresenter, model}, null, changeQuickRedirect, true, 18643, new Class[]{PhoneBindPresenter.class, UserInfoModel.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : phoneBindPresenter.isCanSave(model);
    }

    public final boolean isCanSave(UserInfoModel model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 18639, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        // True only when the model, uid and access_key are all present. For example, a reply with
        // a uid but an empty access_key is not saved.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (model == null || TextUtils.isEmpty(model.uid) || TextUtils.isEmpty(model.access_key)) ? false : true;
    }

    /**
     * Only emptiness is checked, so any non-empty string passes. A null or empty number shows the
     * phone-input toast and returns false.
     */
    public final boolean validatePhone(String phoneNo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phoneNo}, this, changeQuickRedirect, false, 18636, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (!TextUtils.isEmpty(phoneNo)) {
            return true;
        } else {
            ToastUtils.showToast(getResString("gsc_string_tip_phone_input"));
            return false;
        }
    }

    /**
     * Checks run in a fixed order and report only the first missing field: with an empty phone and
     * an empty otp, only the phone toast shows.
     */
    public final boolean validateSmsInput(String phoneNo, String captcha_key, String otp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phoneNo, captcha_key, otp}, this, changeQuickRedirect, false, 18637, new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (TextUtils.isEmpty(phoneNo)) {
            ToastUtils.showToast(getResString("gsc_string_phone_safe_input"));
            return false;
        } else if (TextUtils.isEmpty(captcha_key)) {
            ToastUtils.showToast(getResString("gsc_string_get_safe_code"));
            return false;
        } else if (!TextUtils.isEmpty(otp)) {
            return true;
        } else {
            ToastUtils.showToast(getResString("gsc_string_tip_sms_input"));
            return false;
        }
    }

    /**
     * Resolves a string resource by name through the view's context, so it needs an attached view.
     * Both callers ensure this because isNotViewAttached is tested before the validators run.
     */
    public final String getResString(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 18638, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ((PhoneBindView) getView()).getContext().getString(ResourceUtil.getStringId(((PhoneBindView) getView()).getContext(), str));
    }

    /**
     * Builds a new HashMap on each call, so the model may keep or change it.
     */
    public final Map<String, Object> buildSendParams(String otpType, String otpChannelNo, String countryCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{otpType, otpChannelNo, countryCode}, this, changeQuickRedirect, false, 18640, new Class[]{String.class, String.class, String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("otp_type", otpType);
        map.put("otp_channel_no", otpChannelNo);
        map.put("country_code", countryCode);
        // Fixed values sent with every code request.
        map.put("otp_channel_category", "tel");
        map.put("version", "3");
        return map;
    }

    public final Map<String, Object> buildBindParams(String accessKey, String uid, String mobile, String countryCode, String captchaKey, String otp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{accessKey, uid, mobile, countryCode, captchaKey, otp}, this, changeQuickRedirect, false, 18641, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // A null argument is stored as a null value, since HashMap allows it; for accessKey and
        // uid no earlier check prevents that.
        Map<String, Object> map = new HashMap<>();
        map.put("access_key", accessKey);
        map.put("uid", uid);
        map.put("mobile", mobile);
        map.put("country_code", countryCode);
        map.put("captcha_key", captchaKey);
        map.put("otp", otp);
        map.put("version", "3");
        return map;
    }
}
