/*
 * Drives a phone-binding screen for a third-party login. It covers four flows: sending a bind SMS
 * code, binding, sending an unbind SMS code and unbinding. Each public method returns early when
 * no view is attached and otherwise sends one request with a RequestCallback. On success it parses
 * the JSON body with Gson and treats the string code "0" as success; other codes get a readable
 * message from ErrorMessageHelper. Parse errors become local code "-11" with a fixed message. The
 * view is checked again before every callback because it may detach while the request runs.
 * attachView should run first, since it passes the page and service names on.
 */
package com.calvalio.thirdparty_login.mvp;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.SmsResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.ILoginThirdBindService;
import com.calvalio.base.utils.UserInfoUtils;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.Map;

public class ThirdLoginBindPresenter extends BasePresenter<ThirdLoginBindView> {

    /**
     * Sends the two unbind requests. attachView copies pageName and serviceName into it, so it
     * should be attached before unbindSendSMSCode or doUnBind run.
     */
    public ThirdpartyLoginModel thirdpartyLoginModel = new ThirdpartyLoginModel();

    public void getSMSCode(String token, String openid, String mobile, boolean voice) {
        // With no view there is no dialog to show and nowhere to send the result, so the request
        // is skipped entirely.
        if (isNotViewAttached())
            return;

        getView().showDialog();
        // getService() resolves the router-provided implementation on first use, and the request
        // goes through it rather than thirdpartyLoginModel.
        getService().getSMSCode(getView().getContext(), token, openid, mobile, voice, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The Throwable catch below also covers an empty body, because Gson returns
                    // null for an empty string and reading resModel.code then throws.
                    SmsResModel resModel = new Gson().fromJson(data, SmsResModel.class);
                    // TextUtils.equals is null-safe, so a response with no code field goes to the
                    // failure branch.
                    if (TextUtils.equals("0", resModel.code)) {
                        if (isViewAttached()) {
                            getView().onBindSmsSuccess(resModel);
                            getView().hideDialog();
                        }
                    } else {
                        // Merges the server message, the generic message and the code into
                        // custom_message, the text the failure callback shows.
                        resModel.custom_message = com.calvalio.base.ErrorMessageHelper.build(resModel.server_message, resModel.message, resModel.code);
                        if (isViewAttached()) {
                            getView().onBindSmsFailure(resModel);
                            getView().hideDialog();
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("taptap_login", e);
                    SmsResModel resModel = new SmsResModel();
                    resModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    // For example, String.valueOf(-11) gives "-11", which sets parse failures
                    // apart from server codes and from the transport error codes passed to
                    // onFailure.
                    resModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onBindSmsFailure(resModel);
                        getView().hideDialog();
                    }
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                SmsResModel resModel = new SmsResModel();
                resModel.custom_message = msg;
                // The transport's int code is kept as a string, for example 404 becomes "404", so
                // failure callbacks always get a string code.
                resModel.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    getView().onBindSmsFailure(resModel);
                    getView().hideDialog();
                }
            }

            @Override
            public void onComplete() {
                // hideDialog may run twice for one request, once in a result branch and once here,
                // so the view's dialog must tolerate repeated hides.
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }

    public void doBind(String access_token, String openid, String phone, String productCode, String name) {
        if (isNotViewAttached())
            return;

        getView().showDialog();
        try {
            // URL-encodes the display name before it is sent, for example "a b" becomes "a+b". If
            // encoding throws, the unencoded name is passed on.
            name = URLEncoder.encode(name, "UTF-8");
        } catch (Exception e) {
        }
        // The fixed "taptap" argument tells the service which third-party platform this bind is
        // for.
        getService().doBind(getView().getContext(), access_token, openid, phone, productCode, name, "taptap", new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    UserInfoModel userModel = new Gson().fromJson(data, UserInfoModel.class);
                    // login_type is set before the code check, so success and failure models both
                    // carry "12". The same value is the key passed to saveUser.
                    userModel.login_type = "12";

                    if (TextUtils.equals("0", userModel.code)) {
                        // When paid returns true, this flow stops here: the user is not saved, no
                        // view callback runs and the dialog is not hidden in this branch.
                        if (UserInfoUtils.paid(userModel, getView().getContext())) {
                            return;
                        }
                        // Only a model with a non-empty uid and access_key is stored. The stored
                        // copy comes from clone(), not the live model.
                        if (isCanSave(userModel)) {
                            UserDatabase.getInstance().saveUser(userModel.uid, "12", userModel.clone());
                        }

                        if (isViewAttached()) {
                            // The callback gets the live model; the database holds the clone.
                            getView().onBindSuccessData(userModel);
                            getView().hideDialog();
                        }
                    } else {
                        userModel.custom_message = com.calvalio.base.ErrorMessageHelper.build(userModel.server_message, userModel.message, userModel.code);
                        if (isViewAttached()) {
                            getView().onBindFailureData(userModel);
                            getView().hideDialog();
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("taptap_login", e);
                    UserInfoModel userModel = new UserInfoModel();
                    userModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    userModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onBindFailureData(userModel);
                        getView().hideDialog();
                    }
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                UserInfoModel userModel = new UserInfoModel();
                userModel.custom_message = msg;
                userModel.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    getView().onBindFailureData(userModel);
                    getView().hideDialog();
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
     * Unlike the other flows, no dialog is shown here, yet onComplete still calls hideDialog.
     */
    public void unbindSendSMSCode(Map<String, Object> ext) {
        if (isNotViewAttached())
            return;

        thirdpartyLoginModel.executeThirdSendOpt(ext, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    ThirdSmsCodeResModel resModel = new Gson().fromJson(data, ThirdSmsCodeResModel.class);
                    if (TextUtils.equals("0", resModel.code)) {
                        if (isViewAttached()) {
                            getView().onUnbindSmsSuccess(resModel);
                        }
                    } else {
                        // The error text is rebuilt into message, because this model's failure
                        // callback reads message rather than custom_message.
                        resModel.message = com.calvalio.base.ErrorMessageHelper.build(resModel.message, resModel.message, resModel.code);
                        if (isViewAttached()) {
                            getView().onUnbindSmsFailure(resModel);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("taptap_login", e);
                    ThirdSmsCodeResModel resModel = new ThirdSmsCodeResModel();
                    resModel.message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    resModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onUnbindSmsFailure(resModel);
                    }
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ThirdSmsCodeResModel resModel = new ThirdSmsCodeResModel();
                resModel.message = msg;
                resModel.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    getView().onUnbindSmsFailure(resModel);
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

    public void doUnBind(Map<String, Object> ext) {
        if (isNotViewAttached())
            return;

        // Unbind results reuse the bind callbacks, onBindSuccessData and onBindFailureData, with
        // the same parsing and "-11" fallback as doBind. The difference is that no login_type is
        // set and nothing is saved.
        getView().showDialog();
        thirdpartyLoginModel.executeThirdUnBind(ext, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    UserInfoModel userModel = new Gson().fromJson(data, UserInfoModel.class);
                    if (TextUtils.equals("0", userModel.code)) {
                        if (isViewAttached()) {
                            getView().onBindSuccessData(userModel);
                            getView().hideDialog();
                        }
                    } else {
                        userModel.custom_message = com.calvalio.base.ErrorMessageHelper.build(userModel.server_message, userModel.message, userModel.code);
                        if (isViewAttached()) {
                            getView().onBindFailureData(userModel);
                            getView().hideDialog();
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("taptap_login", e);
                    UserInfoModel userModel = new UserInfoModel();
                    userModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    userModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onBindFailureData(userModel);
                        getView().hideDialog();
                    }
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                UserInfoModel userModel = new UserInfoModel();
                userModel.custom_message = msg;
                userModel.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    getView().onBindFailureData(userModel);
                    getView().hideDialog();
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
     * Once set, it is reused by every request. Because getService only looks it up when the field
     * is null, a value assigned beforehand is used as is.
     */
    public ILoginThirdBindService service;

    public ILoginThirdBindService getService() {
        if (service == null) {
            // Looks up the implementation by router path. The cast requires whatever is registered
            // at that path to implement ILoginThirdBindService.
            service = (ILoginThirdBindService) Router.getInstance().build("/gsc_apple_library/LoginThirdBindServiceImpl").navigation();
        }
        return service;
    }

    /**
     * A null model or an empty uid or access_key returns false. For example, a response with a uid
     * but no access_key is not saved.
     */
    private boolean isCanSave(UserInfoModel userModel) {

        return !(userModel == null || TextUtils.isEmpty(userModel.uid) || TextUtils.isEmpty(userModel.access_key));

    }

    @Override
    public void attachView(ThirdLoginBindView view) {
        super.attachView(view);
        // Calling getService here also forces the router lookup at attach time, so the service has
        // the page and service names before any request.
        getService().attachView(serviceName, pageName);
        thirdpartyLoginModel.setPageName(this.pageName);
        thirdpartyLoginModel.setServiceName(this.serviceName);
    }
}
