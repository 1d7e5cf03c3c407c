/*
 * Runs the forgot-password screen. It takes input from a ForgotPwdView, builds a parameter map for
 * each request and hands it to one of four request models: SMS send, SMS check, password modify
 * and OTP login. Each JSON reply becomes a success or failure call on the view. Every request has
 * the same shape: show the dialog, send, parse the reply, treat code "0" as success, otherwise
 * fill custom_message through ErrorMessageUtils and report through logData, and hide the dialog in
 * onComplete. A parse or dispatch exception becomes a fixed fallback message with code -11.
 * Password reset first encrypts the password on a background pool, then sends the request from
 * that worker.
 */
package com.calvalio.pwd_forgot.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.db.PreferenceStore;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.model.SmsResModel;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ForgotPwdPresenter extends BasePresenter {
    /**
     * This field is passed to every PatchProxy.proxy call below. Each method first asks
     * PatchProxy, and when the returned result reports isSupported, it returns early (or returns
     * result.result) instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used by resetPassword. The background task reaches it through the static getModifyModel
     * accessor rather than directly.
     */
    public ForgotPwdModifyModel modifyModel = new ForgotPwdModifyModel();

    /**
     * Used only by loginByPhoneOtp.
     */
    public ForgotPwdLoginModel loginModel = new ForgotPwdLoginModel();

    /**
     * Shared by sendSmsOtp and sendEmailCode, which differ only in the parameter map they build
     * and the tag they log under.
     */
    public ForgotPwdSmsModel smsModel = new ForgotPwdSmsModel();

    /**
     * Used only by checkSmsCode.
     */
    public ForgotSmsCheckModel smsCheckModel = new ForgotSmsCheckModel();

    /**
     * Routes the base attach through bindView so the four models are configured. The cast means a
     * view that is not a ForgotPwdView throws ClassCastException here.
     */
    @Override
    public void attachView(BaseView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17747, new Class[]{BaseView.class}, Void.TYPE).isSupported) {
            return;
        }

        bindView((ForgotPwdView) view);
    }

    public void bindView(ForgotPwdView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17733, new Class[]{ForgotPwdView.class}, Void.TYPE).isSupported) {
            return;
        }

        // The base attach runs first, so pageName and serviceName are copied into the models only
        // after super.attachView has returned. All four models end up with the same pair.
        super.attachView(view);
        modifyModel.setPageName(this.pageName);
        modifyModel.setServiceName(this.serviceName);
        loginModel.setPageName(this.pageName);
        loginModel.setServiceName(this.serviceName);
        smsModel.setPageName(this.pageName);
        smsModel.setServiceName(this.serviceName);
        this.smsCheckModel.setPageName(this.pageName);
        this.smsCheckModel.setServiceName(this.serviceName);
    }

    /**
     * Checks the code the user typed against a ticket from an earlier send. buildSmsCheckParams
     * sends verifyTkt, verifyTktType and verifyKey as verify_tkt, verify_tkt_type and captcha_key.
     * Unlike loginByPhoneOtp, this method does not call validateSmsInput, so an empty smsCode is
     * sent as is.
     */
    public void checkSmsCode(String verifyTkt, String verifyTktType, String verifyKey, String smsCode) {
        if (PatchProxy.proxy(new Object[]{verifyTkt, verifyTktType, verifyKey, smsCode}, this, changeQuickRedirect, false, 17734, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no view there is no dialog to show and no callback target, so the request is
        // skipped entirely.
        if (isNotViewAttached()) {
            return;
        }

        ((ForgotPwdView) this.getView()).showDialog();
        Map<String, Object> param = this.buildSmsCheckParams(verifyTkt, verifyTktType, verifyKey,
                smsCode);
        // handleResponse is reached only through onSuccess, and onComplete is where the dialog
        // shown just above is hidden.
        this.smsCheckModel.checkSmsCode(param, new com.calvalio.base.mvp.RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17753, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The response object is cast to String before handleResponse runs, so this cast
                // sits outside handleResponse's try block.
                handleResponse((String) response);
            }

            public void onFailure(String msg, int errorCode) {
                if (PatchProxy.proxy(new Object[]{msg, new Integer(errorCode)}, this, changeQuickRedirect, false, 17751, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This is a transport-level failure. msg and errorCode go straight into the model
                // with no ErrorMessageUtils lookup, so the view receives msg verbatim. message is
                // never set, so logData's last argument is the field's default.
                CheckSmsModel smsResModel = new CheckSmsModel();
                smsResModel.custom_message = msg;
                smsResModel.code = String.valueOf(errorCode);
                ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onCheckSmsFailure(smsResModel);
                ForgotPwdPresenter.this.logData("checkSms", "forgotPwd", smsResModel.custom_message, "", smsResModel.code, smsResModel.message);
            }

            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17752, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ((ForgotPwdView) ForgotPwdPresenter.this.getView()).hideDialog();
            }

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17750, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    CheckSmsModel sms = (new Gson()).fromJson(response, CheckSmsModel.class);
                    // Success depends only on code equal to the string "0". TextUtils.equals also
                    // treats a missing (null) code as failure rather than throwing.
                    if (TextUtils.equals("0", sms.code)) {
                        ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onCheckSmsSuccess(sms);
                    } else {
                        // For server-side failures, custom_message is rebuilt from server_message,
                        // message and code, replacing whatever custom_message the JSON carried.
                        sms.custom_message = ErrorMessageHelper.build(sms.server_message, sms.message, sms.code);
                        ForgotPwdPresenter.this.logData("checkSms", "forgotPwd", sms.custom_message, "", sms.code, sms.message);
                        ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onCheckSmsFailure(sms);
                    }
                } catch (Exception e) {
                    // Any exception inside the try lands here and is reported as code "-11" with
                    // the fixed message. That includes malformed JSON, a null parse result, or an
                    // exception thrown by the view's own success handler. In the last case the
                    // view then also gets a failure callback.
                    CheckSmsModel smsResModel = new CheckSmsModel();
                    smsResModel.custom_message = "前方拥堵请稍候";
                    smsResModel.code = String.valueOf(-11);
                    ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onCheckSmsFailure(smsResModel);
                    ForgotPwdPresenter.this.logData("checkSms", "forgotPwd", smsResModel.custom_message, "", smsResModel.code, smsResModel.message);
                }

            }
        });
    }

    /**
     * Requests a code over the phone channel. buildSmsSendParams fixes otp_channel_category to
     * "tel", so only otpType, otpChannelNo and countryCode vary between calls. Reply handling
     * follows the same "0" rule and -11 fallback as checkSmsCode, but parses SmsResModel and logs
     * under "phoneSmsCode".
     */
    public void sendSmsOtp(String otpType, String otpChannelNo, String countryCode) {
        if (PatchProxy.proxy(new Object[]{otpType, otpChannelNo, countryCode}, this, changeQuickRedirect, false, 17735, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isNotViewAttached()) {
            return;
        }

        ((ForgotPwdView) this.getView()).showDialog();
        Map<String, Object> param = this.buildSmsSendParams(otpType, otpChannelNo, countryCode);
        // The same sendSmsCode entry point serves sendEmailCode. Both paths feed the view's
        // onSendSmsSuccess and onSendSmsFailure, so the view cannot tell them apart from the
        // callback alone.
        this.smsModel.sendSmsCode(param, new com.calvalio.base.mvp.RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17757, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                handleResponse((String) response);
            }

            public void onFailure(String msg, int errorCode) {
                if (PatchProxy.proxy(new Object[]{msg, new Integer(errorCode)}, this, changeQuickRedirect, false, 17755, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }

                SmsResModel smsResModel = new SmsResModel();
                smsResModel.custom_message = msg;
                smsResModel.code = String.valueOf(errorCode);
                ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onSendSmsFailure(smsResModel);
                ForgotPwdPresenter.this.logData("phoneSmsCode", "forgotPwd", smsResModel.custom_message, "", smsResModel.code, smsResModel.message);
            }

            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17756, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                ((ForgotPwdView) ForgotPwdPresenter.this.getView()).hideDialog();
            }

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17754, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                try {
                    SmsResModel sms = (new Gson()).fromJson(response, SmsResModel.class);
                    if (TextUtils.equals("0", sms.code)) {
                        ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onSendSmsSuccess(sms);
                    } else {
                        // In the send flows the view is notified before logData. checkSmsCode uses
                        // the reverse order.
                        sms.custom_message = ErrorMessageHelper.build(sms.server_message, sms.message, sms.code);
                        ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onSendSmsFailure(sms);
                        ForgotPwdPresenter.this.logData("phoneSmsCode", "forgotPwd", sms.custom_message, "", sms.code, sms.message);
                    }
                } catch (Exception e) {
                    SmsResModel smsResModel = new SmsResModel();
                    smsResModel.custom_message = "前方拥堵请稍候";
                    smsResModel.code = String.valueOf(-11);
                    ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onSendSmsFailure(smsResModel);
                    ForgotPwdPresenter.this.logData("phoneSmsCode", "forgotPwd", smsResModel.custom_message, "", smsResModel.code, smsResModel.message);
                }
            }
        });
    }

    /**
     * Sends a code through the captcha path. Either an image code or the challenge, validate and
     * seccode triple is attached together with ctoken. otpChannelCategory comes from the caller
     * instead of being fixed. Replies use SmsResModel and are logged under "emailSmsCode".
     */
    public void sendEmailCode(String imageCode, String challenge, String validate, String seccode, String ctoken, String otpType, String otpChannelNo, String otpChannelCategory) {
        if (PatchProxy.proxy(new Object[]{imageCode, challenge, validate, seccode, ctoken, otpType, otpChannelNo, otpChannelCategory}
            , this, changeQuickRedirect, false, 17736, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isNotViewAttached()) {
            return;
        }

        ((ForgotPwdView) this.getView()).showDialog();
        // buildCaptchaSmsParams picks which captcha fields go into the map based on whether
        // imageCode is empty.
        Map<String, Object> param = this.buildCaptchaSmsParams(imageCode, challenge, validate, seccode, ctoken, otpType, otpChannelNo, otpChannelCategory);
        this.smsModel.sendSmsCode(param, new com.calvalio.base.mvp.RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17761, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                handleResponse((String) response);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                if (PatchProxy.proxy(new Object[]{msg, new Integer(errorCode)}, this, changeQuickRedirect, false, 17759, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }

                SmsResModel smsResModel = new SmsResModel();
                smsResModel.custom_message = msg;
                smsResModel.code = String.valueOf(errorCode);
                ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onSendSmsFailure(smsResModel);
                ForgotPwdPresenter.this.logData("emailSmsCode", "forgotPwd", smsResModel.custom_message, "", smsResModel.code, smsResModel.message);

            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17760, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                ((ForgotPwdView) ForgotPwdPresenter.this.getView()).hideDialog();

            }

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17758, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                try {
                    SmsResModel sms = (new Gson()).fromJson(response, SmsResModel.class);
                    if (TextUtils.equals("0", sms.code)) {
                        ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onSendSmsSuccess(sms);
                    } else {
                        sms.custom_message = ErrorMessageHelper.build(sms.server_message, sms.message, sms.code);
                        ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onSendSmsFailure(sms);
                        ForgotPwdPresenter.this.logData("emailSmsCode", "forgotPwd", sms.custom_message, "", sms.code, sms.message);
                    }
                } catch (Exception e) {
                    SmsResModel smsResModel = new SmsResModel();
                    smsResModel.custom_message = "前方拥堵请稍候";
                    smsResModel.code = String.valueOf(-11);
                    ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onSendSmsFailure(smsResModel);
                    ForgotPwdPresenter.this.logData("emailSmsCode", "forgotPwd", smsResModel.custom_message, "", smsResModel.code, smsResModel.message);
                }

            }
        });
    }

    /**
     * Sets a new password. The plain password is encrypted by securityService.rsaForgotPwdEncrypt
     * on a RealTimeThreadPool worker. The cipher text is then URL-encoded into the request by
     * buildModifyPwdParams. The three failures that happen before any request is sent (null result
     * map, empty cipher, error building parameters) post their view calls back through
     * context.runOnUiThread.
     */
    public void resetPassword(String verifyTkt, String verifyTktType, String verifyKey, final String pwd, final String confirmPwd, final String smsCode, final ISecurityService securityService, final Activity context) {
        if (PatchProxy.proxy(new Object[]{verifyTkt, verifyTktType, verifyKey, pwd, confirmPwd, smsCode, securityService, context}, this, changeQuickRedirect, false, 17738, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, ISecurityService.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isNotViewAttached()) {
            return;
        }

        ((ForgotPwdView) this.getView()).showDialog();
        (RealTimeThreadPool.getInstance()).execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17766, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // This runs off the UI thread. A null map skips straight to the final else branch
                // with code -11.
                HashMap<String, String> result = securityService.rsaForgotPwdEncrypt(pwd);
                if (result != null) {
                    // The cipher is read from the "rsa_cipher_str" entry. When it is null or
                    // empty, the service's own "rsa_message" and "rsa_code" entries are shown to
                    // the user instead.
                    final String cipher = result.get("rsa_cipher_str");
                    if (!TextUtils.isEmpty(cipher)) {
                        Map param;
                        try {
                            // the encrypted password is sent as both pwd and confirm_pwd
                            param = getModifyPwdParams(ForgotPwdPresenter.this, verifyTkt, verifyTktType, verifyKey, cipher, cipher, smsCode);
                        } catch (Throwable e) {
                            // Only UnsupportedEncodingException is declared, but catching
                            // Throwable means any error from building the parameters ends up here.
                            // The return below stops the task, so no request is sent.
                            final ModifyPwdResModel modifyPwdResModel = new ModifyPwdResModel();
                            modifyPwdResModel.custom_message = "前方拥堵请稍候";
                            modifyPwdResModel.code = String.valueOf(-11);
                            // View calls are posted to the UI thread. hideDialog is posted
                            // together with the failure because no request callback will run to
                            // hide the dialog on this path.
                            context.runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17769, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }

                                    ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onModifyPwdFailure(modifyPwdResModel);
                                    ((ForgotPwdView) ForgotPwdPresenter.this.getView()).hideDialog();

                                }
                            });
                            return;
                        }

                        // The request is issued from the worker thread. From here on, hiding the
                        // dialog is left to the callback's onComplete.
                        ForgotPwdPresenter.getModifyModel(ForgotPwdPresenter.this).resetPassword(param, new com.calvalio.base.mvp.RequestCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onSuccess(Object response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17773, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                handleResponse((String) response);
                            }

                            public void onFailure(String msg, int errorCode) {
                                if (PatchProxy.proxy(new Object[]{msg, new Integer(errorCode)}, this, changeQuickRedirect, false, 17771, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                ModifyPwdResModel model = new ModifyPwdResModel();
                                model.custom_message = msg;
                                model.code = String.valueOf(errorCode);
                                ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onModifyPwdFailure(model);
                                ForgotPwdPresenter.this.logData("modifyPwd", "forgotPwd", model.custom_message, "", model.code, model.message);

                            }

                            public void onComplete() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17772, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                ((ForgotPwdView) ForgotPwdPresenter.this.getView()).hideDialog();

                            }

                            public void handleResponse(String response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17770, new Class[]{String.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                try {
                                    ModifyPwdResModel modifyPwdResModel = (new Gson()).fromJson(response, ModifyPwdResModel.class);
                                    if (TextUtils.equals("0", modifyPwdResModel.code)) {
                                        ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onModifyPwdSuccess(modifyPwdResModel);
                                    } else {
                                        modifyPwdResModel.custom_message = ErrorMessageHelper.build(modifyPwdResModel.server_message, modifyPwdResModel.message, modifyPwdResModel.code);
                                        ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onModifyPwdFailure(modifyPwdResModel);
                                        ForgotPwdPresenter.this.logData("modifyPwd", "forgotPwd", modifyPwdResModel.custom_message, "", modifyPwdResModel.code, modifyPwdResModel.message);
                                    }

                                } catch (Exception e) {
                                    ModifyPwdResModel modifyPwdResModel = new ModifyPwdResModel();
                                    modifyPwdResModel.custom_message = "前方拥堵请稍候";
                                    modifyPwdResModel.code = String.valueOf(-11);
                                    ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onModifyPwdFailure(modifyPwdResModel);
                                    ForgotPwdPresenter.this.logData("modifyPwd", "forgotPwd", modifyPwdResModel.custom_message, "", modifyPwdResModel.code, modifyPwdResModel.message);
                                }

                            }
                        });
                    } else {
                        // String.valueOf on a missing "rsa_code" entry gives the text "null"
                        // rather than throwing. The view then receives that as the code.
                        final ModifyPwdResModel modifyPwdResModel = new ModifyPwdResModel();
                        modifyPwdResModel.custom_message = result.get("rsa_message");
                        modifyPwdResModel.code = String.valueOf(result.get("rsa_code"));
                        context.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17767, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onModifyPwdFailure(modifyPwdResModel);
                                ((ForgotPwdView) ForgotPwdPresenter.this.getView()).hideDialog();

                            }
                        });
                    }
                } else {
                    // Reached when rsaForgotPwdEncrypt returns null. It is reported like a parse
                    // failure, with code -11 and the fixed message.
                    final ModifyPwdResModel modifyPwdResModel = new ModifyPwdResModel();
                    modifyPwdResModel.custom_message = "前方拥堵请稍候";
                    modifyPwdResModel.code = String.valueOf(-11);
                    context.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17768, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onModifyPwdFailure(modifyPwdResModel);
                            ((ForgotPwdView) ForgotPwdPresenter.this.getView()).hideDialog();

                        }
                    });
                }

            }
        });
    }

    /**
     * Guards loginByPhoneOtp. A null or empty smsCode shows a toast with the localized
     * gsc_string_tip_sms_input text and returns false. Any non-empty text passes, whitespace
     * included, because TextUtils.isEmpty only checks for null or zero length.
     */
    public final boolean validateSmsInput(String smsCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{smsCode}, this, changeQuickRedirect, false, 17741, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast(this.getLocalizedString("gsc_string_tip_sms_input"));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Resolves a string resource by its name at runtime. ResourceUtil.getStringId turns the name
     * into an id using the view's context, and Context.getString reads the text. A view must be
     * attached, because getView() supplies the context.
     */
    public final String getLocalizedString(String displayedString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{displayedString}, this, changeQuickRedirect, false, 17740, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ((ForgotPwdView) this.getView()).getContext().getString(ResourceUtil.getStringId(((ForgotPwdView) this.getView()).getContext(), displayedString));
    }

    /**
     * Signs the user in with the received code. mobile, countryCode, otpChannelTkt and otpContent
     * go out as mobile, country_code, captcha_key and otp.
     */
    public void loginByPhoneOtp(String mobile, String countryCode, String otpChannelTkt, String otpContent) {
        if (PatchProxy.proxy(new Object[]{mobile, countryCode, otpChannelTkt, otpContent}, this, changeQuickRedirect, false, 17737, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isNotViewAttached()) {
            return;
        }
        // Validation runs after the attach check but before showDialog, so an empty code produces
        // only the toast and no dialog or request.
        if (!validateSmsInput(otpContent)) {
            return;
        }
        ((ForgotPwdView) this.getView()).showDialog();

        Map<String, Object> param = buildLoginParams(mobile, countryCode, otpChannelTkt, otpContent);
        this.loginModel.loginWithOtp(param, new com.calvalio.base.mvp.RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17765, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) response);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                if (PatchProxy.proxy(new Object[]{msg, new Integer(errorCode)}, this, changeQuickRedirect, false, 17763, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                UserInfoModel model = new UserInfoModel();
                model.custom_message = msg;
                model.code = String.valueOf(errorCode);
                ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onLoginFailure(model);
                // A freshly built model has no uid, so the ternary logs an empty uid instead of
                // passing null.
                ForgotPwdPresenter.this.logData("phoneLogin", "forgotPwd", model.custom_message, TextUtils.isEmpty(model.uid) ? "" : model.uid, model.code, model.message);
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17764, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ((ForgotPwdView) ForgotPwdPresenter.this.getView()).hideDialog();
            }

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17762, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserInfoModel userInfo = (new Gson()).fromJson(response, UserInfoModel.class);
                    // login_type is set to "2" right after parsing, before the code check, so both
                    // the success and failure paths carry it. The same "2" is the type passed to
                    // saveUser below.
                    userInfo.login_type = "2";

                    if (TextUtils.equals("0", userInfo.code)) {
                        // This static flag is set as soon as the code is "0". It is set before the
                        // paid check, so it is raised even when onLoginSuccess is not called.
                        CommonParamUtils.addBDInfo = true;
                        // When UserInfoUtils.paid returns true, this branch neither saves the user
                        // nor calls onLoginSuccess. The view receives no success or failure call
                        // from here, only hideDialog from onComplete.
                        boolean paid = UserInfoUtils.paid(userInfo, ((ForgotPwdView) ForgotPwdPresenter.this.getView()).getContext());
                        if (!paid) {
                            // The user is saved only when isCanSave accepts it. The record is
                            // keyed by uid with type "2" and holds the result of clone().
                            if (ForgotPwdPresenter.canSaveUser(ForgotPwdPresenter.this, userInfo)) {
                                UserDatabase.getInstance().saveUser(userInfo.uid, "2", userInfo.clone());
                            }

                            ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onLoginSuccess(userInfo);
                        }

                    } else {
                        userInfo.custom_message = ErrorMessageHelper.build(userInfo.server_message, userInfo.message, userInfo.code);
                        ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onLoginFailure(userInfo);
                        ForgotPwdPresenter.this.logData("phoneLogin", "forgotPwd", userInfo.custom_message, TextUtils.isEmpty(userInfo.uid) ? "" : userInfo.uid, userInfo.code, userInfo.message);
                    }
                } catch (Exception e) {
                    UserInfoModel model = new UserInfoModel();
                    model.custom_message = "前方拥堵请稍候";
                    model.code = String.valueOf(-11);
                    ((ForgotPwdView) ForgotPwdPresenter.this.getView()).onLoginFailure(model);
                    ForgotPwdPresenter.this.logData("phoneLogin", "forgotPwd", model.custom_message, TextUtils.isEmpty(model.uid) ? "" : model.uid, model.code, model.message);
                }

            }
        });
    }

    /**
     * Static bridge into isCanSave, called from the login callback with the outer presenter passed
     * in explicitly. Its PatchProxy call passes null as the target and true for the static flag,
     * unlike the instance methods.
     */
    public static boolean canSaveUser(ForgotPwdPresenter presenter, UserInfoModel user) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, user}, null, changeQuickRedirect, true, 17748, new Class[]{ForgotPwdPresenter.class, UserInfoModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return presenter.isCanSave(user);
        }
    }

    /**
     * Static bridge used by the reset task. It lets UnsupportedEncodingException from
     * buildModifyPwdParams propagate, and the task's Throwable catch turns it into a -11 failure.
     */
    public static Map getModifyPwdParams(ForgotPwdPresenter presenter, String verifyTkt, String verifyTktType, String verifyKey, String pwd, String confirmPwd, String smsCode) throws UnsupportedEncodingException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, verifyTkt, verifyTktType, verifyKey, pwd, confirmPwd, smsCode}, null, changeQuickRedirect, true, 17749, new Class[]{ForgotPwdPresenter.class, String.class, String.class, String.class, String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        return presenter.buildModifyPwdParams(verifyTkt, verifyTktType, verifyKey, pwd, confirmPwd, smsCode);
    }

    /**
     * Plain accessor used by the reset task. Unlike the other members, it has no PatchProxy check.
     */
    public static ForgotPwdModifyModel getModifyModel(ForgotPwdPresenter presenter) {
        return presenter.modifyModel;
    }

    /**
     * Returns true only when user is non-null and both uid and access_key are non-empty. For
     * example, uid "1001" with an empty access_key gives false, and the login callback then skips
     * saveUser but still calls onLoginSuccess.
     */
    public final boolean isCanSave(UserInfoModel user) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 17739, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return user != null && !TextUtils.isEmpty(user.uid) && !TextUtils.isEmpty(user.access_key);
        }
    }

    /**
     * Builds the check request. otpChannelTkt goes to verify_tkt, otpChannelCategory to
     * verify_tkt_type, otpChannelNo to captcha_key and otpContent to verify_code, and every map
     * carries version "3".
     */
    public final Map<String, Object> buildSmsCheckParams(String otpChannelTkt, String otpChannelCategory, String otpChannelNo, String otpContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{otpChannelTkt, otpChannelCategory, otpChannelNo, otpContent}, this, changeQuickRedirect, false, 17742, new Class[]{String.class, String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        } else {
            Map<String, Object> param = new HashMap();
            param.put("verify_tkt", otpChannelTkt);
            param.put("verify_tkt_type", otpChannelCategory);
            // captcha_key is always present in the map. A null or empty otpChannelNo is sent as an
            // empty value rather than left out or put as null.
            if (!TextUtils.isEmpty(otpChannelNo)) {
                param.put("captcha_key", otpChannelNo);
            } else {
                param.put("captcha_key", "");
            }

            param.put("verify_code", otpContent);
            param.put("version", "3");
            return param;
        }
    }

    /**
     * The category is fixed to "tel", so this map serves only the phone path. No argument is
     * checked here, so null arguments go into the HashMap as null values.
     */
    public final Map<String, Object> buildSmsSendParams(String otpType, String otpChannelNo, String countryCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{otpType, otpChannelNo, countryCode}, this, changeQuickRedirect, false, 17744, new Class[]{String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        } else {
            Map<String, Object> param = new HashMap();
            param.put("otp_type", otpType);
            param.put("otp_channel_no", otpChannelNo);
            param.put("country_code", countryCode);
            param.put("otp_channel_category", "tel");
            param.put("version", "3");
            return param;
        }
    }

    /**
     * Builds the captcha send request. The category comes from the caller, so this map can serve
     * channels other than "tel".
     */
    public final Map<String, Object> buildCaptchaSmsParams(String imageCode, String challenge, String validate, String seccode, String ctoken, String otpType, String otpChannelNo, String otpChannelCategory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageCode, challenge, validate, seccode, ctoken, otpType, otpChannelNo, otpChannelCategory}, this, changeQuickRedirect, false, 17745, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        } else {
            Map<String, Object> param = new HashMap();
            // Only one captcha form is sent. A non-empty imageCode adds img_code and leaves out
            // the other three. When imageCode is null or empty, challenge, validate and seccode
            // are added even if they are null. For example, imageCode "ab12" gives img_code,
            // ctoken, otp_type, otp_channel_no, otp_channel_category and version.
            if (!TextUtils.isEmpty(imageCode)) {
                param.put("img_code", imageCode);
            } else {
                param.put("challenge", challenge);
                param.put("validate", validate);
                param.put("seccode", seccode);
            }

            param.put("ctoken", ctoken);
            param.put("otp_type", otpType);
            param.put("otp_channel_no", otpChannelNo);
            param.put("otp_channel_category", otpChannelCategory);
            param.put("version", "3");
            return param;
        }
    }

    /**
     * The ticket argument is sent as captcha_key and the typed code as otp, alongside mobile,
     * country_code and version "3".
     */
    public final Map<String, Object> buildLoginParams(String mobile, String countryCode, String verify_tkt, String otp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mobile, countryCode, verify_tkt, otp}, this, changeQuickRedirect, false, 17743, new Class[]{String.class, String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        } else {
            Map<String, Object> param = new HashMap();
            param.put("mobile", mobile);
            param.put("country_code", countryCode);
            param.put("captcha_key", verify_tkt);
            param.put("otp", otp);
            param.put("version", "3");
            // When the stored "activate" flag in PreferenceStore is true,
            // CommonParamUtils.paramAddBDInfo adds its own entries to this same map before it is
            // returned.
            if (PreferenceStore.getInstance().getBoolean("activate")) {
                CommonParamUtils.paramAddBDInfo(param);
            }

            return param;
        }
    }

    /**
     * Builds the reset request. The ticket fields follow the same key names as
     * buildSmsCheckParams, and it throws UnsupportedEncodingException only because
     * URLEncoder.encode declares it.
     */
    public final Map<String, Object> buildModifyPwdParams(String otpChannelTkt, String otpChannelCategory, String otpChannelNo, String pwd, String confirmPwd, String otpContent) throws UnsupportedEncodingException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{otpChannelTkt, otpChannelCategory, otpChannelNo, pwd, confirmPwd, otpContent}, this, changeQuickRedirect, false, 17746, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        } else {
            Map<String, Object> param = new HashMap();
            param.put("verify_tkt", otpChannelTkt);
            param.put("verify_tkt_type", otpChannelCategory);
            // Both password fields are URL-encoded as UTF-8 here, on top of whatever encoding the
            // caller already applied. For example, a cipher containing "+", "/" or a trailing "=="
            // becomes "%2B", "%2F" and "%3D%3D", so the characters are carried through form
            // encoding unchanged.
            param.put("pwd", URLEncoder.encode(pwd, "UTF-8"));
            param.put("confirm_pwd", URLEncoder.encode(confirmPwd, "UTF-8"));
            // captcha_key is put exactly as given. Unlike buildSmsCheckParams, a null otpChannelNo
            // stays null in the map here.
            param.put("captcha_key", otpChannelNo);
            param.put("verify_code", otpContent);
            param.put("version", "3");
            return param;
        }
    }
}
