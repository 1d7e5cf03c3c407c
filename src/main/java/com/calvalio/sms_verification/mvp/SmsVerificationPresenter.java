/*
 * Drives the SMS code flow for an SmsVerifyView. requestSendCode asks the server to send a code,
 * and requestCheckCode submits the code the user entered; each goes through its own model. Both
 * show the view's dialog, build a parameter map, and receive results through a RequestCallback
 * whose onSuccess parses the JSON into SendSMSBean or CheckSMSBean. A bean code of "0" means
 * success; any other code, a transport failure or a parse error ends in onRequestFailed, and
 * onComplete hides the dialog. Every view call made after the request is guarded by
 * isViewAttached, because the view may detach before the response arrives.
 */
package com.calvalio.sms_verification.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.sms_verification.model.CheckSMSBean;
import com.calvalio.sms_verification.model.SendSMSBean;

import com.google.gson.Gson;

import java.util.HashMap;

public class SmsVerificationPresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both models are created with the presenter and reused for every request. Their service and
     * page names are set only in attachSmsView.
     */
    public CheckSMSCodeModel checkModel = new CheckSMSCodeModel();
    public SendSMSCodeModel sendModel = new SendSMSCodeModel();

    public void attachSmsView(SmsVerifyView view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18387, new Class[]{SmsVerifyView.class}, Void.TYPE).isSupported) {
            // Calls super.attachView rather than this.attachView, which avoids recursing through
            // the override below. The names are copied only after the base class has attached the
            // view.
            super.attachView(view);
            this.sendModel.setServiceName(super.serviceName);
            this.sendModel.setPageName(super.pageName);
            this.checkModel.setServiceName(super.serviceName);
            this.checkModel.setPageName(super.pageName);
        }
    }

    public void requestSendCode(String action, String roleId) {
        if (!PatchProxy.proxy(new Object[]{action, roleId}, this, changeQuickRedirect, false, 18388, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // With no view attached, nothing is sent and no dialog is shown.
            if (this.isNotViewAttached()) {
                return;
            }

            ((SmsVerifyView)this.getView()).showDialog();
            // Holds only game_id, action and role_id. sendCode adds req_method and request_id to
            // this same map.
            HashMap params = new HashMap();
            params.put("game_id", UpDataModel.getGame_id());
            params.put("action", action);
            params.put("role_id", roleId);
            this.sendModel.sendCode(params, new RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onFailure(String message, int code) {
                    if (!PatchProxy.proxy(new Object[]{message, code}, this, changeQuickRedirect, false, 18392, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        SendSMSBean bean = new SendSMSBean();
                        bean.custom_message = message;
                        // The int code becomes a string for the bean, so the view sees values such
                        // as "-10001" for a non-JSON body.
                        bean.code = String.valueOf(code);
                        if (SmsVerificationPresenter.this.isViewAttached()) {
                            ((SmsVerifyView)SmsVerificationPresenter.this.getView()).onRequestFailed(bean);
                        }

                    }
                }

                // The model calls this after onFailure or handleResponse, so the dialog is hidden
                // only after the result has reached the view.
                public void onComplete() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18393, new Class[0], Void.TYPE).isSupported) {
                        if (SmsVerificationPresenter.this.isViewAttached()) {
                            ((SmsVerifyView)SmsVerificationPresenter.this.getView()).hideDialog();
                        }

                    }
                }

                public void handleResponse(String response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18391, new Class[]{String.class}, Void.TYPE).isSupported) {
                        try {
                            SendSMSBean bean = (SendSMSBean)(new Gson()).fromJson(response, SendSMSBean.class);
                            if (TextUtils.equals("0", bean.code)) {
                                // Code "0" with null data is not treated as success; it falls
                                // through to the empty-data message below with code still "0".
                                if (bean.getData() != null) {
                                    if (SmsVerificationPresenter.this.isViewAttached()) {
                                        ((SmsVerifyView)SmsVerificationPresenter.this.getView()).onSendCodeSuccess(bean.getData());
                                    }

                                    return;
                                }

                                bean.custom_message = "数据为空";
                            } else {
                                // Any code other than "0" gets its display text from
                                // ErrorMessageUtil, built from server_message, message and code.
                                bean.custom_message = ErrorMessageHelper.build(bean.server_message, bean.message, bean.code);
                            }

                            if (SmsVerificationPresenter.this.isViewAttached()) {
                                ((SmsVerifyView)SmsVerificationPresenter.this.getView()).onRequestFailed(bean);
                            }
                        } catch (Throwable e) {
                            SendSMSBean bean = new SendSMSBean();
                            bean.custom_message = "前方拥堵请稍候";
                            bean.code = String.valueOf(-11);
                            if (SmsVerificationPresenter.this.isViewAttached()) {
                                ((SmsVerifyView)SmsVerificationPresenter.this.getView()).onRequestFailed(bean);
                            }
                        }

                    }
                }

                public void onSuccess(Object response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18394, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // The model only delivers a String here, so the cast reaches
                        // handleResponse with the raw JSON body.
                        this.handleResponse((String)response);
                    }
                }
            });
        }
    }

    /**
     * Sends the entered code with its captchaKey to the verify endpoint. The result flow matches
     * requestSendCode, except that success has no data check.
     */
    public void requestCheckCode(String captchaKey, String otpCode, String roleId, String action, String extInfo) {
        if (!PatchProxy.proxy(new Object[]{captchaKey, otpCode, roleId, action, extInfo}, this, changeQuickRedirect, false, 18389, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            if (this.isNotViewAttached()) {
                return;
            }

            ((SmsVerifyView)this.getView()).showDialog();
            HashMap params = new HashMap();
            params.put("game_id", UpDataModel.getGame_id());
            params.put("captcha_key", captchaKey);
            params.put("otp_code", otpCode);
            params.put("role_id", roleId);
            params.put("action", action);
            // extInfo is stored as given, null included. With the other five keys and the two that
            // verifyCode adds, the request carries eight entries.
            params.put("ext_info", extInfo);
            this.checkModel.verifyCode(params, new RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onFailure(String message, int code) {
                    if (!PatchProxy.proxy(new Object[]{message, code}, this, changeQuickRedirect, false, 18396, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        CheckSMSBean bean = new CheckSMSBean();
                        bean.custom_message = message;
                        // The transport or non-JSON failure code is carried as a string in the
                        // bean, mirroring the send path.
                        bean.code = String.valueOf(code);
                        if (SmsVerificationPresenter.this.isViewAttached()) {
                            ((SmsVerifyView)SmsVerificationPresenter.this.getView()).onRequestFailed(bean);
                        }

                    }
                }

                public void onComplete() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18397, new Class[0], Void.TYPE).isSupported) {
                        if (SmsVerificationPresenter.this.isViewAttached()) {
                            ((SmsVerifyView)SmsVerificationPresenter.this.getView()).hideDialog();
                        }

                    }
                }

                public void handleResponse(String response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18395, new Class[]{String.class}, Void.TYPE).isSupported) {
                        try {
                            CheckSMSBean bean = (CheckSMSBean)(new Gson()).fromJson(response, CheckSMSBean.class);
                            // Any bean with code "0" counts as success, and whatever getData()
                            // returns, null included, is passed to onVerifySuccess.
                            if (TextUtils.equals("0", bean.code)) {
                                if (SmsVerificationPresenter.this.isViewAttached()) {
                                    ((SmsVerifyView)SmsVerificationPresenter.this.getView()).onVerifySuccess(bean.getData());
                                }

                            } else {
                                bean.custom_message = ErrorMessageHelper.build(bean.server_message, bean.message, bean.code);
                                if (SmsVerificationPresenter.this.isViewAttached()) {
                                    ((SmsVerifyView)SmsVerificationPresenter.this.getView()).onRequestFailed(bean);
                                }

                            }
                        } catch (Throwable e) {
                            // Parse errors and runtime errors in this block produce a new bean
                            // with code "-11", so the view never receives a partly filled parsed
                            // bean here.
                            CheckSMSBean bean = new CheckSMSBean();
                            bean.custom_message = "前方拥堵请稍候";
                            bean.code = String.valueOf(-11);
                            if (SmsVerificationPresenter.this.isViewAttached()) {
                                ((SmsVerifyView)SmsVerificationPresenter.this.getView()).onRequestFailed(bean);
                            }
                        }
                    }
                }

                public void onSuccess(Object response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18398, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        this.handleResponse((String)response);
                    }
                }
            });
        }
    }

    /**
     * Routes the generic attach through attachSmsView so that the models always get the names. A
     * view that is not an SmsVerifyView causes a ClassCastException.
     */
    public void attachView(BaseView view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18390, new Class[]{BaseView.class}, Void.TYPE).isSupported) {
            this.attachSmsView((SmsVerifyView)view);
        }
    }
}
