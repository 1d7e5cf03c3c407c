/*
 * Drives a login screen's network logins and reports each outcome back to a PhoneLoginView.
 * Submitting a phone number sends a one-time code, submitting that code logs in, and a guest login
 * needs no input. Each of these posts a parameter map through its own model, parses the JSON reply
 * with Gson and calls a success or failed view method. Successful logins carrying a uid and access
 * key are saved to UserDatabase. Third-party logins go through a router-resolved service, and an
 * optional IOAuthService exchanges an outside token. attachView should run before any login call,
 * because the login methods read the view and the page and service names it copies into the
 * models.
 */
package com.calvalio.phone_login.mvp;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.PreferenceStore;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.interfaces.InLoginCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.ILoginThirdpartyService;
import com.calvalio.base.service.IOAuthService;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.phone_login.model.SmsResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Every network callback checks isViewAttached before touching the view, since a reply can arrive
 * after the screen detaches. Each showDialog placed before a request is matched by a hideDialog in
 * that request's onComplete.
 */
public class PhoneLoginPresenter extends BasePresenter<PhoneLoginView> {
    /**
     * There is one model object per request type, created with the presenter and reused for every
     * call. bindView stamps each of them with the page and service names.
     */
    public TouristLoginModel touristLoginModel = new TouristLoginModel();
    public SmsCodeModel smsCodeModel = new SmsCodeModel();
    public PhoneLoginModel phoneLoginModel = new PhoneLoginModel();
    /**
     * Tracking map that holds source_from. It stays null until putSourceFrom first runs, and
     * getSourceFrom falls back to "1" while it is null or lacks the key.
     */
    public HashMap<String, String> sourceParams;
    /**
     * Stays null when the no-argument constructor is used. In that case exchangeToken does nothing
     * and bindView skips configuring it.
     */
    public IOAuthService authService;

    /**
     * Use this constructor when token exchange is needed, since it is the only way authService
     * gets set here.
     */
    public PhoneLoginPresenter(IOAuthService authService) {
        this.authService = authService;
    }

    public PhoneLoginPresenter() {
        super();
    }

    /**
     * Routed through bindView so the models are configured whenever the view is attached.
     */
    @Override
    public void attachView(PhoneLoginView view) {
        bindView(view);
    }

    /**
     * super.attachView runs first, then pageName and serviceName are copied into all three models
     * and authService. The copy happens on every attach, so a later attach overwrites earlier
     * names.
     */
    public void bindView(PhoneLoginView view) {
        super.attachView(view);
        phoneLoginModel.setPageName(pageName);
        phoneLoginModel.setServiceName(serviceName);
        touristLoginModel.setPageName(pageName);
        touristLoginModel.setServiceName(serviceName);
        smsCodeModel.setPageName(pageName);
        smsCodeModel.setServiceName(serviceName);
        if (authService != null) {
            authService.setModelConfig(serviceName, pageName);
        }
    }

    /**
     * This request sends a one-time code rather than logging in. A reply with code "0" goes to
     * onSendSmsSuccess, any other code goes to onSendSmsFailed, and no user is saved.
     */
    public void loginByPhone(String code, String phone, String verifyCode, boolean agreeProtocol) {
        if (isNotViewAttached()) {
            return;
        }

        // An empty phone or an unchecked protocol box shows a toast and stops before the dialog
        // opens, so no hideDialog is owed.
        if (!checkPhoneInput(phone, agreeProtocol)) {
            return;
        }

        getView().showDialog();
        Map<String, Object> params = buildOtpParams(code, phone, verifyCode);
        phoneLoginModel.execute(params, new RequestCallback<String>() {

            @Override
            public void onSuccess(String response) {
                // Parse failures land in the catch below, including a null result from Gson, which
                // makes the read of res.code throw.
                SmsResModel res = null;
                try {
                    res = new Gson().fromJson(response, SmsResModel.class);
                    if (TextUtils.equals("0", res.code)) {
                        if (isViewAttached()) {
                            getView().onSendSmsSuccess(res);
                        }
                    } else {
                        // For a non-zero code, ErrorMessageHelper merges the server message,
                        // message and code into custom_message before the model reaches the view.
                        res.custom_message = ErrorMessageHelper.build(res.server_message,
                                res.message, res.code);
                        if (isViewAttached()) {
                            getView().onSendSmsFailed(res);
                        }
                    }
                } catch (Throwable e) {
                    // Any error thrown while parsing or handling is logged and replaced by a model
                    // with a fixed fallback message and code "-11". This way the view still gets a
                    // failure callback instead of none.
                    UserInfoUtils.logExData("phone_login", e);
                    res = new SmsResModel();
                    res.custom_message = "前方拥堵请稍候";
                    res.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onSendSmsFailed(res);
                    }
                }

            }

            @Override
            public void onFailure(String message, int code) {
                // Transport-level failure: the callback's message and numeric code are wrapped in
                // a fresh SmsResModel, so for example code 500 becomes the string "500".
                SmsResModel res = new SmsResModel();
                res.custom_message = message;
                res.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().onSendSmsFailed(res);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }

    /**
     * Second step of phone login: the arguments are posted through smsCodeModel. Each argument
     * fills the key listed in buildSmsParams; for example, tw_otp_type becomes country_code.
     */
    public void loginBySms(String tw_mobile, String tw_otp_type, String tw_otp_channel_no, String verifyCode) {
        if (isNotViewAttached()) {
            return;
        }

        // Only the entered code is checked here; the other arguments are sent as given, even if
        // empty.
        if (!checkSmsInput(verifyCode)) {
            return;
        }

        getView().showDialog();
        Map<String, Object> params = buildSmsParams(tw_mobile, tw_otp_type, tw_otp_channel_no,
                verifyCode);
        smsCodeModel.execute(params, new RequestCallback<String>() {

            @Override
            public void onSuccess(String response) {
                UserInfoModel model = null;
                try {
                    model = new Gson().fromJson(response, UserInfoModel.class);
                    model.login_type = "2";//sms/phone
                    if (TextUtils.equals("0", model.code)) {
                        // Success is tracked with is_new set to "1" only when the server's is_new
                        // is exactly the string "true". Any other value, including null, gives
                        // "0".
                        EventTracker.track("phone_login",
                                "finish", EventType.API,
                                new TrackParams.Builder()
                                        .put("is_new",
                                                "true".equals(model.is_new) ? "1" : "0")
                                        .put("result", "1")
                                        .build());
                        // Sets a static flag in CommonParamUtils after a successful code login;
                        // the guest path does not set it.
                        CommonParamUtils.addBDInfo = true;
                        // When UserInfoUtils.paid returns true the method returns here, so the
                        // user is neither saved nor passed to onLoginSuccess.
                        if (UserInfoUtils.paid(model, getView().getContext())) {
                            return;
                        }
                        // A clone of the model is stored under login type "2", but only when
                        // isCanSave accepts it.
                        if (canSaveModel(PhoneLoginPresenter.this, model)) {
                            UserDatabase.getInstance().saveUser(model.uid,
                                    "2", model.clone());
                        }
                        if (isViewAttached()) {
                            getView().onLoginSuccess(model);
                        }
                    } else {
                        // The failure is tracked with the merged message and result "0" before the
                        // view is told.
                        model.custom_message = ErrorMessageHelper.build(model.server_message,
                                model.message, model.code);
                        EventTracker.track("phone_login",
                                "finish", EventType.API,
                                new TrackParams.Builder()
                                        .put("message",
                                                model.custom_message)
                                        .put("result", "0")
                                        .build());
                        if (isViewAttached()) {
                            getView().onLoginFailed(model);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("phone_login", e);
                    // Same fallback as in loginByPhone: the error is logged, and a fixed message
                    // with code "-11" is reported through onLoginFailed.
                    model = new UserInfoModel();
                    model.custom_message = "前方拥堵请稍候";
                    model.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onLoginFailed(model);
                    }
                }

            }

            @Override
            public void onFailure(String message, int code) {
                // Transport failures are tracked as well, using the raw message, so the finish
                // event covers both server and network failures.
                EventTracker.track("phone_login",
                        "finish", EventType.API,
                        new TrackParams.Builder()
                                .put("message", message)
                                .put("result", "0")
                                .build());
                UserInfoModel model = new UserInfoModel();
                model.custom_message = message;
                model.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().onLoginFailed(model);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }

    /**
     * Guest login with no user input. Only the version and, once activated, the extra info params
     * are sent. The outcome goes to the tourist callbacks, and no finish event is tracked.
     */
    public void loginTourist() {
        if (isNotViewAttached()) {
            return;
        }

        getView().showDialog();
        Map<String, Object> params = getBaseParams();
        touristLoginModel.execute(params, new RequestCallback<String>() {

            @Override
            public void onSuccess(String response) {
                UserInfoModel model = null;
                try {
                    model = new Gson().fromJson(response, UserInfoModel.class);
                    model.login_type = "5";//visitor/tourist
                    if (TextUtils.equals("0", model.code)) {
                        // Same paid short-circuit as the code login: saving and the success
                        // callback are skipped.
                        if (UserInfoUtils.paid(model, getView().getContext())) {
                            return;
                        }
                        // Stored under login type "5", following the same uid and access_key rule.
                        if (canSaveModel(PhoneLoginPresenter.this, model)) {
                            UserDatabase.getInstance().saveUser(model.uid,
                                    "5", model.clone());
                        }
                        if (isViewAttached()) {
                            getView().onTouristLoginSuccess(model);
                        }
                    } else {
                        model.custom_message = ErrorMessageHelper.build(model.server_message,
                                model.message, model.code);
                        if (isViewAttached()) {
                            getView().onTouristLoginFailed(model);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("phone_login", e);
                    model = new UserInfoModel();
                    model.custom_message = "前方拥堵请稍候";
                    model.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onTouristLoginFailed(model);
                    }
                }

            }

            @Override
            public void onFailure(String message, int code) {
                UserInfoModel model = new UserInfoModel();
                model.custom_message = message;
                model.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().onTouristLoginFailed(model);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }

    /**
     * Creates the map on first use and returns that same instance afterward, so a caller holding
     * it sees later changes. A repeat call overwrites the earlier source.
     */
    public HashMap<String, String> putSourceFrom(String source) {
        if (sourceParams == null) {
            sourceParams = new TrackParams.Builder().build();
        }
        sourceParams.put("source_from", source);
        return sourceParams;
    }

    /**
     * Falls back to "1" when nothing was set; exchangeToken sends whichever value results.
     */
    public String getSourceFrom() {
        if (sourceParams != null && sourceParams.get("source_from") != null) {
            return sourceParams.get("source_from");
        } else {
            return "1";
        }
    }

    /**
     * Resolves the third-party service through the router on every call. When it resolves to null
     * nothing happens, not even the dialog. Outcomes reach the view tagged "8".
     */
    public void loginWechat() {
        final ILoginThirdpartyService thirdpartyLoginService = (ILoginThirdpartyService) Router.getInstance()
                .build("/thirdparty_login_library/ThirdpartyLoginServiceImpl").navigation();
        if (thirdpartyLoginService != null) {
            getView().showDialog();
            thirdpartyLoginService.loginByWechat(CommonUtils.getCurrentActivity(), new InLoginCallback() {
                @Override
                public void onSuccess(UserInfoModel model) {
                    // The dialog is hidden here as well as in onComplete, so it closes whichever
                    // of the callbacks the service makes.
                    if (isViewAttached()) {
                        getView().hideDialog();
                        getView().onThirdLoginSuccess(model, "8");
                    }
                }

                @Override
                public void onFailed(UserInfoModel response) {
                    if (isViewAttached()) {
                        getView().hideDialog();
                        getView().onThirdLoginFailed(response, "8");
                    }

                }

                @Override
                public void onComplete() {
                    if (isViewAttached()) {
                        getView().hideDialog();
                    }
                }
            });
        }
    }

    /**
     * Same flow as loginWechat, but through loginByDouYin and tagged "9".
     */
    public void loginDouYin() {
        final ILoginThirdpartyService thirdpartyLoginService = (ILoginThirdpartyService) Router.getInstance()
                .build("/thirdparty_login_library/ThirdpartyLoginServiceImpl").navigation();
        if (thirdpartyLoginService != null) {
            getView().showDialog();
            thirdpartyLoginService.loginByDouYin(CommonUtils.getCurrentActivity(), new InLoginCallback() {
                @Override
                public void onSuccess(UserInfoModel model) {
                    if (isViewAttached()) {
                        getView().hideDialog();
                        getView().onThirdLoginSuccess(model, "9");
                    }
                }

                @Override
                public void onFailed(UserInfoModel response) {
                    if (isViewAttached()) {
                        getView().hideDialog();
                        getView().onThirdLoginFailed(response, "9");
                    }

                }

                @Override
                public void onComplete() {
                    if (isViewAttached()) {
                        getView().hideDialog();
                    }
                }
            });
        }
    }

    /**
     * Same flow as loginWechat, but through loginByTapTap and tagged "11".
     */
    public void loginTapTap() {
        final ILoginThirdpartyService thirdpartyLoginService = (ILoginThirdpartyService) Router.getInstance()
                .build("/thirdparty_login_library/ThirdpartyLoginServiceImpl").navigation();
        if (thirdpartyLoginService != null) {
            getView().showDialog();
            thirdpartyLoginService.loginByTapTap(CommonUtils.getCurrentActivity(), new InLoginCallback() {
                @Override
                public void onSuccess(UserInfoModel model) {
                    if (isViewAttached()) {
                        getView().hideDialog();
                        getView().onThirdLoginSuccess(model, "11");
                    }
                }

                @Override
                public void onFailed(UserInfoModel response) {
                    if (isViewAttached()) {
                        getView().hideDialog();
                        getView().onThirdLoginFailed(response, "11");
                    }

                }

                @Override
                public void onComplete() {
                    if (isViewAttached()) {
                        getView().hideDialog();
                    }
                }
            });
        }
    }

    /**
     * Trades an outside token for a login through authService. The whole call is skipped when the
     * view is detached or no service was injected.
     */
    public void exchangeToken(String thirdpartyToken) {
        if (isNotViewAttached() || authService == null) {
            return;
        }

        getView().showDialog();
        // The style flag is "2" when SdkConfig reports the alternate style, otherwise "0".
        String style = SdkConfig.getInstance().isAlternateStyle() ? "2" : "0";
        // Sends the source recorded by putSourceFrom, or "1" by default. Unlike the SMS and guest
        // paths, nothing is saved to UserDatabase here.
        authService.getTokenExchange(thirdpartyToken, style, getSourceFrom(), new InLoginCallback() {

            @Override
            public void onSuccess(UserInfoModel response) {
                if (isViewAttached()) {
                    getView().onOAuthLoginSuccess(response);
                }
            }

            @Override
            public void onFailed(UserInfoModel response) {
                if (isViewAttached()) {
                    getView().onOAuthLoginFailed(response);
                }

            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }

    /**
     * Checks run in order, so an empty phone is reported before the protocol box. Only the
     * protocol refusal is tracked, as a click event with no params.
     */
    public final boolean checkPhoneInput(String phone, boolean agreeProtocol) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getStringResource("gsc_string_tip_phone_input"));
            return false;
        }

        if (!agreeProtocol) {
            ToastUtils.showToast(getStringResource("gsc_string_tip_terms"));
            EventTracker.track("phone_login",
                    "agree_protocol", EventType.CLICK, null);
            return false;
        }
        return true;
    }

    /**
     * An empty or null code shows a toast and returns false. Any non-empty text passes, with no
     * length or digit check.
     */
    public final boolean checkSmsInput(String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(getStringResource("gsc_string_tip_sms_input"));
            return false;
        }

        return true;
    }

    /**
     * Looks up the string id by name at run time through ResourceUtil, then reads the string from
     * the view's context, so it needs an attached view.
     */
    public final String getStringResource(String key) {
        int resId = ResourceUtil.getStringId(getView().getContext(), key);
        return getView().getContext().getString(resId);
    }


    /**
     * Keys are filled by position: code goes to otp_type, phone to otp_channel_no and verifyCode
     * to country_code. otp_channel_category is fixed to "tel" and version to "3". For example,
     * arguments ("x", "y", "z") give otp_type=x, otp_channel_no=y, country_code=z.
     */
    public final Map<String, Object> buildOtpParams(String code, String phone, String verifyCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("otp_type", code);
        params.put("otp_channel_no", phone);
        params.put("country_code", verifyCode);
        params.put("otp_channel_category", "tel");
        params.put("version", "3");
        return params;
    }

    /**
     * Keys are filled by position: tw_mobile goes to mobile, tw_otp_type to country_code,
     * tw_otp_channel_no to captcha_key and verifyCode to otp, plus version "3".
     */
    public final Map<String, Object> buildSmsParams(String tw_mobile, String tw_otp_type, String tw_otp_channel_no, String verifyCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", tw_mobile);
        params.put("country_code", tw_otp_type);
        params.put("captcha_key", tw_otp_channel_no);
        params.put("otp", verifyCode);
        params.put("version", "3");
        // Extra info is added through CommonParamUtils only when the stored "activate" preference
        // is true.
        if (PreferenceStore.getInstance().getBoolean("activate")) {
            CommonParamUtils.paramAddBDInfo(params);
        }
        return params;
    }

    /**
     * Used by the guest login; it follows the same version and activate rule as buildSmsParams,
     * without any user fields.
     */
    public final Map<String, Object> getBaseParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("version", "3");
        if (PreferenceStore.getInstance().getBoolean("activate")) {
            CommonParamUtils.paramAddBDInfo(params);
        }
        return params;
    }

    /**
     * Static entry point used from the anonymous callbacks, which pass in the outer presenter.
     */
    public static boolean canSaveModel(PhoneLoginPresenter phoneLoginPresenter, UserInfoModel model) {
        return phoneLoginPresenter.isCanSave(model);
    }

    /**
     * Rejects a null model or one missing uid or access_key. For example, a reply with uid "42"
     * but an empty access_key is not saved, yet the view still gets the success callback.
     */
    public final boolean isCanSave(UserInfoModel model) {
        if (model == null || TextUtils.isEmpty(model.uid) || TextUtils.isEmpty(model.access_key)) {
            return false;
        }
        return true;
    }
}
