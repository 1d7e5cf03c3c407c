/*
 * Drives a phone-number login flow: it first sends an SMS one-time code, then logs in with that
 * code, and reports each outcome to the attached PhoneLoginView. Each public entry point returns
 * early when no view is attached. It then checks the input, showing a toast for the first missing
 * field, shows a progress dialog, builds a request map and passes it to one of the two models with
 * a callback. Callbacks parse the JSON reply, treat code "0" as success and otherwise build a
 * user-facing message through ServerMessages. Every view call is guarded again, because the view
 * may detach while a request is in flight.
 */
package com.calvalio.login_failure.mvp;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.db.PreferenceStore;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.login_failure.model.SmsResModel;
import com.calvalio.phone_login.mvp.PhoneLoginModel;
import com.calvalio.phone_login.mvp.SmsCodeModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PhoneLoginPresenter extends BasePresenter<PhoneLoginView> {
    /**
     * Despite its name, this model carries the SMS-send request made by sendSmsCode.
     */
    public PhoneLoginModel phoneLoginModel;
    /**
     * Carries the login request made by phoneLogin. Both models receive the serviceName and
     * pageName inherited from BasePresenter in the constructor.
     */
    public SmsCodeModel smsCodeModel;

    public PhoneLoginPresenter() {
        smsCodeModel = new SmsCodeModel();
        smsCodeModel.setServiceName(serviceName);
        smsCodeModel.setPageName(pageName);

        phoneLoginModel = new PhoneLoginModel();
        phoneLoginModel.setServiceName(serviceName);
        phoneLoginModel.setPageName(pageName);
    }

    /**
     * Validates the input, then requests an SMS code. The result reaches the view through
     * onSendSmsSuccess or onSendSmsFailed.
     */
    public void sendSmsCode(String otp_type, String mobilePhone, String country_code, boolean term) {
        if (isNotViewAttached()) {
            return;
        }

        // 校验手机号和协议
        if (!validatePhoneAndTerms(mobilePhone, term)) {
            return;
        }

        // The dialog is hidden only in onComplete, so it stays visible until the request finishes,
        // whether it succeeds or fails.
        getView().showDialog();

        Map<String, Object> paramMap = buildSmsParams(otp_type, mobilePhone, country_code);


        phoneLoginModel.execute(paramMap, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSmsResponse((String) data);
            }

            @Override
            public void onFailure(String errMsg, int errCode) {
                // On a request-level failure, the error text and code are wrapped in an
                // SmsResModel, so the view handles them the same way as a server rejection.
                SmsResModel phoneLoginEntity = new SmsResModel();
                phoneLoginEntity.custom_message = errMsg;
                phoneLoginEntity.code = String.valueOf(errCode);

                if (isViewAttached()) {
                    getView().onSendSmsFailed(phoneLoginEntity);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }

            public void handleSmsResponse(String data) {
                try {
                    Gson json = new Gson();
                    SmsResModel smsResModel = json.fromJson(data, SmsResModel.class);
                    // Success means the literal string "0". A null code or any other code, for
                    // example "1001", takes the failure branch.
                    if (TextUtils.equals("0", smsResModel.code)) {
                        if (isViewAttached()) {
                            getView().onSendSmsSuccess(smsResModel);
                        }
                    } else {
                        // Merges server_message, message and code into custom_message, which is
                        // the text the view displays.
                        smsResModel.custom_message = ErrorMessageHelper.build(smsResModel.server_message, smsResModel.message, smsResModel.code);
                        if (isViewAttached()) {
                            getView().onSendSmsFailed(smsResModel);
                        }
                    }
                } catch (Throwable e) {
                    // Any throwable while parsing or dispatching, such as malformed JSON or a null
                    // parse result, is logged and reported as a failure with code -11 and a fixed
                    // message.
                    UserInfoUtils.logExData("phone_login", e);
                    SmsResModel phoneLoginEntity = new SmsResModel();
                    phoneLoginEntity.custom_message = "前方拥堵请稍候";
                    phoneLoginEntity.code = String.valueOf(-11);

                    if (isViewAttached()) {
                        getView().onSendSmsFailed(phoneLoginEntity);
                    }
                }
            }
        });
    }

    /**
     * Validates the input, then logs in with the phone number, country code, captcha key and SMS
     * code collected by the view. The result reaches onLoginSuccess or onLoginFailed.
     */
    public void phoneLogin(String mobilePhone, String country_code, String captcha_key, String sms) {
        if (isNotViewAttached()) {
            return;
        }

        // 校验登录输入
        if (!validateLoginInput(mobilePhone, sms, captcha_key)) {
            return;
        }

        getView().showDialog();

        Map<String, Object> paramMap = buildLoginParams(mobilePhone, country_code, captcha_key, sms);


        smsCodeModel.execute(paramMap, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                handleLoginResponse((String) data);
            }

            @Override
            public void onFailure(String errMsg, int errCode) {
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.custom_message = errMsg;
                userInfoModel.code = String.valueOf(errCode);

                if (isViewAttached()) {
                    getView().onLoginFailed(userInfoModel);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }

            public void handleLoginResponse(String data) {
                try {
                    Gson json = new Gson();
                    UserInfoModel userInfoModel = json.fromJson(data, UserInfoModel.class);
                    // Tags the parsed result with login type "2", the same value passed to
                    // saveUser below.
                    userInfoModel.login_type = "2";
                    if (TextUtils.equals("0", userInfoModel.code)) {
                        // Sets a static flag in CommonParamUtils after any successful phone login.
                        CommonParamUtils.addBDInfo = true;
                        // When paid returns true, the handler stops here: the user is neither
                        // saved nor passed to onLoginSuccess.
                        if (UserInfoUtils.paid(userInfoModel,getView().getContext())) {
                            return;
                        }
                        // Saves clone() of the result under its uid with type "2", but only
                        // when isCanSave passes.
                        if (canSaveModel(PhoneLoginPresenter.this, userInfoModel)) {
                            UserDatabase.getInstance().saveUser(userInfoModel.uid, "2", userInfoModel.clone());
                        }
                        if (isViewAttached()) {
                            getView().onLoginSuccess(userInfoModel);
                        }
                    } else {
                        userInfoModel.custom_message = ErrorMessageHelper.build(userInfoModel.server_message, userInfoModel.message, userInfoModel.code);
                        if (isViewAttached()) {
                            getView().onLoginFailed(userInfoModel);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("phone_login", e);
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.custom_message = "前方拥堵请稍候";
                    userInfoModel.code = String.valueOf(-11);

                    if (isViewAttached()) {
                        getView().onLoginFailed(userInfoModel);
                    }
                }
            }
        });
    }

    /**
     * Checks run in order and only the first problem is shown: an empty phone number is reported
     * before unaccepted terms.
     */
    public final boolean validatePhoneAndTerms(String mobilePhone, boolean term) {
        if (TextUtils.isEmpty(mobilePhone)) {
            ToastUtils.showToast(getResString("gsc_string_tip_phone_input"));
            return false;
        } else if (!term) {
            ToastUtils.showToast(getResString("gsc_string_tip_terms"));
            return false;
        }
        return true;
    }

    /**
     * Checks run in the order phone, captcha key, then SMS code. For example, with an empty phone
     * and an empty SMS code, only the phone tip is shown.
     */
    public final boolean validateLoginInput(String mobilePhone, String sms, String captcha_key) {
        if (TextUtils.isEmpty(mobilePhone)) {
            ToastUtils.showToast(getResString("gsc_string_tip_phone_input"));
            return false;
        } else if (TextUtils.isEmpty(captcha_key)) {
            ToastUtils.showToast(getResString("gsc_string_get_safe_code"));
            return false;
        } else if (TextUtils.isEmpty(sms)) {
            ToastUtils.showToast(getResString("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }

    /**
     * Builds the SMS request body from the arguments exactly as placed here. The channel category
     * is fixed to "tel" and the version to "3".
     */
    public final Map<String, Object> buildSmsParams(String otp_type, String mobilePhone, String country_code) {
        Map<String, Object> paramsHashMap = new HashMap<>();
        paramsHashMap.put("otp_type", otp_type);
        paramsHashMap.put("otp_channel_no", mobilePhone);
        paramsHashMap.put("country_code", country_code);
        paramsHashMap.put("otp_channel_category", "tel");
        paramsHashMap.put("version", "3");
        return paramsHashMap;
    }

    /**
     * Builds the login request body, with the version fixed to "3".
     */
    public final Map<String, Object> buildLoginParams(String mobilePhone, String country_code, String captcha_key, String sms) {
        Map<String, Object> paramsHashMap = new HashMap<>();
        paramsHashMap.put("mobile", mobilePhone);
        paramsHashMap.put("country_code", country_code);
        paramsHashMap.put("captcha_key", captcha_key);
        paramsHashMap.put("otp", sms);
        paramsHashMap.put("version", "3");

        // Extra parameters from CommonParamUtils are added only when the stored "activate" flag is
        // true.
        if (PreferenceStore.getInstance().getBoolean("activate")) {
            CommonParamUtils.paramAddBDInfo(paramsHashMap);
        }
        return paramsHashMap;
    }

    /**
     * Static bridge called from the anonymous login callback, which delegates to the instance
     * check isCanSave.
     */
    public static boolean canSaveModel(PhoneLoginPresenter presenter, UserInfoModel model) {
        return presenter.isCanSave(model);
    }

    // A login result is only stored when it carries both a uid and an access key
    public final boolean isCanSave(UserInfoModel model) {
        return model != null && !TextUtils.isEmpty(model.uid) && !TextUtils.isEmpty(model.access_key);
    }

    /**
     * Resolves a string resource by name through ResourceUtil and the view's context. It needs an
     * attached view, because getView() is dereferenced twice.
     */
    public final String getResString(String resName) {
        return getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), resName));
    }
}
