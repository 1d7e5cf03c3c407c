/*
 * Drives the phone sign-up screen. requestRegisterSms validates input and asks PhoneRegModel to
 * send a code, and loginWithSms validates the entered code and submits it through SmsCodeModel.
 * Both show a dialog on the RegisterView before sending and hide it in onComplete. They parse the
 * JSON reply into SmsResModel or UserInfoModel and treat only code "0" as success. The view must
 * be attached first, since attaching copies serviceName and pageName into both models, and every
 * callback rechecks attachment before touching the view. A successful login is tracked and, unless
 * UserInfoUtils.paid intercepts it, stored in UserDatabase when it has a uid and an access_key.
 */
package com.calvalio.phone_reg.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.PreferenceStore;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.phone_reg.model.SmsResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SmsRegPresenter extends BasePresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both models live as long as the presenter and are reused for every request; attachRegView
     * configures them.
     */
    public SmsCodeModel smsCodeModel = new SmsCodeModel();
    public PhoneRegModel phoneRegModel=new PhoneRegModel();

    @Override
    public void attachView(BaseView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16695, new Class[]{BaseView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast means attaching a BaseView that is not a RegisterView throws
        // ClassCastException.
        attachRegView((RegisterView) view);
    }

    public void attachRegView(RegisterView registerView) {
        if (PatchProxy.proxy(new Object[]{registerView}, this, changeQuickRedirect, false, 16686, new Class[]{RegisterView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base attach runs first, and the models then receive whatever serviceName and
        // pageName the presenter holds at that moment.
        super.attachView(registerView);
        smsCodeModel.setServiceName(this.serviceName);
        smsCodeModel.setPageName(this.pageName);
        phoneRegModel.setServiceName(this.serviceName);
        phoneRegModel.setPageName(this.pageName);
    }

    public void requestRegisterSms(String type, String phone, String countryCode, boolean isChecked){
        // Because of short-circuit order, attachment is tested before checkPhoneInput, which needs
        // the view for its toast text. A rejected input returns before the dialog is shown.
        if (PatchProxy.proxy(new Object[]{type, phone, countryCode, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16687, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported || isNotViewAttached() || !checkPhoneInput(phone, isChecked)) {
            return;
        }
        ((RegisterView) getView()).showDialog();
        Map paramsMap = buildRegisterParams(type, phone, countryCode);
        phoneRegModel.execute(paramsMap, new ModelCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 16700, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Parsing is kept in handleResponse so that its try/catch covers malformed JSON
                // and a null parse result alike.
                handleResponse((String) str);
            }

            @Override
            public void onFailure(String custom_message, int code) {
                if (PatchProxy.proxy(new Object[]{custom_message, new Integer(code)}, this, changeQuickRedirect, false, 16698, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failures are wrapped in an SmsResModel so the view always gets one
                // failure type; for example, code -10001 becomes the string "-10001".
                SmsResModel resModel = new SmsResModel();
                resModel.custom_message = custom_message;
                resModel.code = String.valueOf(code);
                if (SmsRegPresenter.this.isViewAttached()) {
                    ((RegisterView) SmsRegPresenter.this.getView()).onSendSmsFailure(resModel);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16699, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (SmsRegPresenter.this.isViewAttached()) {
                    ((RegisterView) SmsRegPresenter.this.getView()).hideDialog();
                }
            }
            public void handleResponse(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 16697, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    SmsResModel smsResModel = (SmsResModel) new Gson().fromJson((String) str, SmsResModel.class);
                    // TextUtils.equals tolerates null, so a reply with no code field takes the
                    // failure branch instead of throwing.
                    if (TextUtils.equals("0", smsResModel.code)) {
                        if (SmsRegPresenter.this.isViewAttached()) {
                            ((RegisterView) SmsRegPresenter.this.getView()).onSendSmsSuccess(smsResModel);
                        }
                        return;
                    }
                    // The text shown to the user is derived from server_message, message and code
                    // through ErrorMessages.fromServer.
                    smsResModel.custom_message = ErrorMessageHelper.build(smsResModel.server_message, smsResModel.message, smsResModel.code);
                    if (SmsRegPresenter.this.isViewAttached()) {
                        ((RegisterView) SmsRegPresenter.this.getView()).onSendSmsFailure(smsResModel);
                    }
                } catch (Throwable th) {
                    // Any exception, including one from reading code on a null parse result, is
                    // reported as code "-11" with a fixed message.
                    SmsResModel smsResModel2 = new SmsResModel();
                    smsResModel2.custom_message = "前方拥堵请稍候";
                    smsResModel2.code = String.valueOf(-11);
                    if (SmsRegPresenter.this.isViewAttached()) {
                        ((RegisterView) SmsRegPresenter.this.getView()).onSendSmsFailure(smsResModel2);
                    }
                }
            }
        });
    }


    public void loginWithSms(String phone, String code, String key, String otp) {
        // Only otp is checked for emptiness; phone, country code and key go to the server
        // unchecked.
        if (PatchProxy.proxy(new Object[]{phone, code, key, otp}, this, changeQuickRedirect, false, 16688, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported || isNotViewAttached() || !checkSmsInput(otp)) {
            return;
        }
        ((RegisterView) getView()).showDialog();
        Map paramsMap = buildLoginParams(phone, code, key, otp);
        smsCodeModel.execute(paramsMap, new ModelCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 16704, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) str);
            }

            @Override
            public void onFailure(String message,int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 16702, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A transport failure is wrapped in a UserInfoModel with the given message and
                // numeric code as a string, so onRegisterFailure always receives the same type.
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.custom_message = message;
                userInfoModel.code = String.valueOf(code);
                // The finish event with result "0" is tracked even when the view has since been
                // detached.
                EventTracker.track("register", "finish", EventType.API, new TrackParams.Builder().put("message", message).put("result", "0").build());
                if (SmsRegPresenter.this.isViewAttached()) {
                    ((RegisterView) SmsRegPresenter.this.getView()).onRegisterFailure(userInfoModel);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16703, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (SmsRegPresenter.this.isViewAttached()) {
                    ((RegisterView) SmsRegPresenter.this.getView()).hideDialog();
                }
            }
            public void handleResponse(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 16701, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserInfoModel userInfoModel = (UserInfoModel) new Gson().fromJson((String) str, UserInfoModel.class);
                    // login_type "2" and isReg are set before the code check, so success and
                    // failure models both carry them; the same "2" is used as the account type in
                    // saveUser.
                    userInfoModel.login_type = "2";
                    userInfoModel.isReg = "true";
                    if (TextUtils.equals("0", userInfoModel.code)) {
                        // is_new is reported as "1" only when the reply holds exactly the string
                        // "true"; any other value, including absence, gives "0".
                        EventTracker.track("register", "finish", EventType.API, new TrackParams.Builder().put("is_new", "true".equals(userInfoModel.is_new) ? "1" : "0").put("result", "1").build());
                        // When UserInfoUtils.paid returns true, the method stops here: the user is
                        // neither saved nor reported through onRegisterSuccess.
                        if (UserInfoUtils.paid(userInfoModel, ((RegisterView) SmsRegPresenter.this.getView()).getContext())) {
                            return;
                        }
                        // Saves only when isCanSave finds both uid and access_key, storing a
                        // clone() keyed by uid.
                        if (SmsRegPresenter.canSaveUser(SmsRegPresenter.this, userInfoModel)) {
                            UserDatabase.getInstance().saveUser(userInfoModel.uid, "2", userInfoModel.clone());
                        }
                        if (SmsRegPresenter.this.isViewAttached()) {
                            ((RegisterView) SmsRegPresenter.this.getView()).onRegisterSuccess(userInfoModel);
                        }
                        return;
                    }
                    // Failure text comes from the server fields, and the same derived
                    // custom_message is both tracked and shown.
                    userInfoModel.custom_message = ErrorMessageHelper.build(userInfoModel.server_message, userInfoModel.message, userInfoModel.code);
                    EventTracker.track("register", "finish", EventType.API, new TrackParams.Builder().put("message", userInfoModel.custom_message).put("result", "0").build());
                    if (SmsRegPresenter.this.isViewAttached()) {
                        ((RegisterView) SmsRegPresenter.this.getView()).onRegisterFailure(userInfoModel);
                    }
                } catch (Throwable th) {
                    // A parse or processing exception gives code "-11" with a fixed message;
                    // unlike the other failure paths, no finish event is tracked here.
                    UserInfoModel userInfoModel2 = new UserInfoModel();
                    userInfoModel2.custom_message = "前方拥堵请稍候";
                    userInfoModel2.code = String.valueOf(-11);
                    if (SmsRegPresenter.this.isViewAttached()) {
                        ((RegisterView) SmsRegPresenter.this.getView()).onRegisterFailure(userInfoModel2);
                    }
                }
            }
        });
    }

    /**
     * The phone is checked before the terms box, so an empty phone shows only the phone tip even
     * when the box is also unchecked.
     */
    public final boolean checkPhoneInput(String phone, boolean isChecked) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phone, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16689, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getResString("gsc_string_tip_phone_input"));
            return false;
        } else if (isChecked) {
            return true;
        } else {
            ToastUtils.showToast(getResString("gsc_string_tip_terms"));
            return false;
        }
    }

    /**
     * A null or empty code shows the SMS input tip and blocks the request.
     */
    public final boolean checkSmsInput(String sms) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sms}, this, changeQuickRedirect, false, 16690, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (!TextUtils.isEmpty(sms)) {
            return true;
        } else {
            ToastUtils.showToast(getResString("gsc_string_tip_sms_input"));
            return false;
        }
    }

    /**
     * Looks up a string resource by name through ResourceUtil with the view's context, so a view
     * must be attached; both input checks are only reached after the attachment test.
     */
    public final String getResString(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 16691, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ((RegisterView) getView()).getContext().getString(ResourceUtil.getStringId(((RegisterView) getView()).getContext(), name));
    }

    public final boolean isCanSave(UserInfoModel userModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userModel}, this, changeQuickRedirect, false, 16692, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (userModel == null || TextUtils.isEmpty(userModel.uid) || TextUtils.isEmpty(userModel.access_key)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Static helper called from the login callback; it just forwards to isCanSave on the given
     * presenter.
     */
    public static boolean canSaveUser(SmsRegPresenter smsRegPresenter, UserInfoModel userModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{smsRegPresenter, userModel}, null, changeQuickRedirect, true, 16696, new Class[]{SmsRegPresenter.class, UserInfoModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return smsRegPresenter.isCanSave(userModel);
    }

    public final Map<String, Object> buildRegisterParams(String type, String phone, String code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, phone, code}, this, changeQuickRedirect, false, 16693, new Class[]{String.class, String.class, String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // Body for sending a code: the phone goes under otp_channel_no, and the channel category
        // is fixed to tel with version "3".
        Map<String,Object> hashMap = new HashMap<>();
        hashMap.put("otp_type", type);
        hashMap.put("otp_channel_no", phone);
        hashMap.put("country_code", code);
        hashMap.put("otp_channel_category", "tel");
        hashMap.put("version", "3");
        return hashMap;
    }

    public final Map<String, Object> buildLoginParams(String phone, String code, String key, String sms_code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phone, code, key, sms_code}, this, changeQuickRedirect, false, 16694, new Class[]{String.class, String.class, String.class, String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // Body for code login: code is the country code, key becomes captcha_key and sms_code is
        // sent as otp, with version "3".
        Map<String,Object> hashMap = new HashMap<>();
        hashMap.put("mobile", phone);
        hashMap.put("country_code", code);
        hashMap.put("captcha_key", key);
        hashMap.put("otp", sms_code);
        hashMap.put("version", "3");
        // Extra parameters from CommonParamUtils.paramAddBDInfo are added only while the
        // "activate" feature switch is enabled.
        if (PreferenceStore.getInstance().getBoolean("activate")){
            CommonParamUtils.paramAddBDInfo(hashMap);
        }
        return hashMap;
    }
}
