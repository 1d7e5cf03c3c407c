/*
 * Drives the tourist-to-phone upgrade in two steps. sendSmsCode validates the number and the terms
 * flag, then asks TouristUpgradeModel to send a one-time code, and bindAccount submits that code
 * through SmsCodeModel. Each step shows the view's dialog, parses the JSON reply, and reports
 * either success or an error model carrying code and custom_message. The dialog is hidden in
 * onComplete. A view must be attached before either call, and it is re-checked before every
 * callback because the reply arrives asynchronously.
 */
package com.calvalio.tourist.mvp;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.service.IAccountMoveService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.tourist.model.SmsResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class TouristLoginPresenter extends BasePresenter {

    public TouristUpgradeModel upgradeModel;

    public SmsCodeModel smsCodeModel;

    public TouristLoginPresenter() {

        upgradeModel = new TouristUpgradeModel();
        smsCodeModel = new SmsCodeModel();
    }

    public void bindView(TouristView view) {
        super.attachView(view);
        upgradeModel.setServiceName(serviceName);
        upgradeModel.setPageName(pageName);

        smsCodeModel.setServiceName(serviceName);
        smsCodeModel.setPageName(pageName);
    }

    /**
     * 发送绑定手机用的短信验证码
     */
    public void sendSmsCode(final String otpToken, String username, final String countryCode, boolean isRegisterCheck) {
        if (isNotViewAttached()) {
            return;
        }

        // isRegisterCheck becomes checkPhoneInput's isLogin flag. An empty username or a false
        // flag shows a toast and sends nothing.
        if (!checkPhoneInput(username, isRegisterCheck)) {
            return;
        }
        ((TouristView) getView()).showDialog();

        Map<String, Object> map = buildOtpParams(otpToken, username, countryCode);
        upgradeModel.execute(map, new ModelCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    SmsResModel model = new Gson().fromJson(result, SmsResModel.class);

                    // Only the string "0" means the code was sent. Any other code gets a
                    // user-facing custom_message built from the server fields.
                    if (TextUtils.equals("0", model.code)) {

                        if (isViewAttached())
                            ((TouristView) getView()).onSmsSuccess(model);

                    } else {
                        model.custom_message = ErrorMessageHelper.build(model.server_message, model.message, model.code);
                        if (isViewAttached())
                            ((TouristView) getView()).onSmsError(model);
                    }

                } catch (Throwable e) {
                    // A parse failure, including a null model that throws on model.code, is logged
                    // and reported as code -11 with a fixed congestion message.
                    UserInfoUtils.logExData("tourist_login", e);
                    SmsResModel model = new SmsResModel();
                    model.custom_message = "前方拥堵请稍候";
                    model.code = String.valueOf(-11);

                    if (isViewAttached())
                        ((TouristView) getView()).onSmsError(model);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                // Transport or -10001 failures arrive here, so the error model carries only the
                // callback's message and numeric code as a string.
                SmsResModel model = new SmsResModel();
                model.custom_message = errorMsg;
                model.code = String.valueOf(errorCode);

                if (isViewAttached())
                    ((TouristView) getView()).onSmsError(model);
            }

            @Override
            public void onComplete() {

                // The counterpart of showDialog. It runs after both success and failure because
                // both model paths call onComplete.
                if (isViewAttached())
                    ((TouristView) getView()).hideDialog();
            }
        });
    }

    public void bindAccount(String code, String phone, String countryId, String otpToken, String captchaKey, final UserInfoModel touristInfo, final int status) {
        if (isNotViewAttached()) {
            return;
        }

        // The emptiness check is applied to captchaKey, and that value is sent under "otp" by
        // buildBindParams.
        if (!checkSmsInput(captchaKey)) {
            return;
        }
        ((TouristView) getView()).showDialog();
        Map<String, Object> map = buildBindParams(code, phone, countryId, otpToken, captchaKey);

        smsCodeModel.execute(map, new ModelCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    UserInfoModel model = new Gson().fromJson(result, UserInfoModel.class);

                    // The caller's touristInfo is mutated with the server's code and messages
                    // before the branch, even when the bind fails.
                    touristInfo.code = model.code;
                    touristInfo.message = model.message;
                    touristInfo.custom_message = ErrorMessageHelper.build(model.server_message, model.message, model.code);

                    if (TextUtils.equals("0", model.code)) {
                        //游客账户升级
                        if (isCanSave(touristInfo)) {
                            // Saving happens only when touristInfo already has both uid and
                            // access_key. It stores touristInfo.clone() under its uid.
                            UserDatabase.getInstance().saveUser(touristInfo.uid, "2", touristInfo.clone());
                        }

                        try {
                            // Any failure while clearing the stored tourist, including a null
                            // service, is swallowed, so a successful bind is still reported.
                            IAccountMoveService service = (IAccountMoveService) Router.getInstance().build("/gsc_android_library/AccountMove").navigation();
                            service.clearTourist(((TouristView) getView()).getContext());
                        } catch (Throwable throwable) {
                        }

                        if (isViewAttached())
                            ((TouristView) getView()).onBindSuccess(touristInfo);
                    } else {
                        model.custom_message = ErrorMessageHelper.build(model.server_message, model.message, model.code);

                        if (isViewAttached())
                            ((TouristView) getView()).onBindError(model);

                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("tourist_login", e);
                    UserInfoModel model = new UserInfoModel();
                    model.custom_message = "前方拥堵请稍候";
                    model.code = String.valueOf(-11);

                    if (isViewAttached())
                        ((TouristView) getView()).onBindError(model);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                UserInfoModel model = new UserInfoModel();
                model.custom_message = errorMsg;
                model.code = String.valueOf(errorCode);

                if (isViewAttached())
                    ((TouristView) getView()).onBindError(model);
            }

            @Override
            public void onComplete() {

                if (isViewAttached())
                    ((TouristView) getView()).hideDialog();
            }
        });
    }

    @Override
    public void attachView(BaseView mvpView) {

        // Any view passed to attachView must be a TouristView, or the cast throws. Routing through
        // bindView gives both models the presenter's serviceName and pageName.
        bindView((TouristView) mvpView);
    }

    public final boolean checkPhoneInput(String username, boolean isLogin) {
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showToast(getResString("gsc_string_tip_phone_input"));
            return false;
        }

        // A false flag always shows the terms tip and blocks the request, even when a username is
        // present.
        if (!isLogin) {
            ToastUtils.showToast(getResString("gsc_string_tip_terms"));
            return false;
        }

        return true;
    }

    public final boolean checkSmsInput(String smsCode) {

        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast(getResString("gsc_string_tip_sms_input"));
            return false;
        }

        return true;
    }

    public final String getResString(String stringName) {

        // Needs an attached view, because the string is resolved by name through that view's
        // Context.
        return ((TouristView) getView()).getContext().getString(ResourceUtil.getStringId(((TouristView) getView()).getContext(), stringName));
    }

    public final boolean isCanSave(UserInfoModel result) {

        // Null-safe. Both uid and access_key must be non-empty before a user record may be stored.
        if (result != null && !TextUtils.isEmpty(result.uid) && !TextUtils.isEmpty(result.access_key)) {
            return true;
        }

        return false;
    }

    /**
     * The otpToken is sent as otp_type and the phone number as otp_channel_no. The channel is
     * fixed to "tel" and the version to "3".
     */
    public final Map<String, Object> buildOtpParams(String otpToken, String username, String countryCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("otp_type", otpToken);
        map.put("otp_channel_no", username);
        map.put("country_code", countryCode);
        map.put("otp_channel_category", "tel");
        map.put("version", "3");
        return map;
    }

    /**
     * The mapping is positional: code goes to access_key, otpToken to captcha_key, and captchaKey
     * to otp. Callers must pass arguments in exactly this order.
     */
    public final Map<String, Object> buildBindParams(String code, String phone, String countryId, String otpToken, String captchaKey) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_key", code);
        map.put("tel", phone);
        map.put("country_id", countryId);
        map.put("captcha_key", otpToken);
        map.put("otp", captchaKey);
        map.put("version", "3");
        return map;
    }
}
