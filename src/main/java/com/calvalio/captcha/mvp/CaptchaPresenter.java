/*
 * Starts general, pay and login captchas and reports the result to an attached CaptchaView. Each
 * request method checks that a view is attached, builds parameters and calls its model. It then
 * parses the JSON reply into a CaptchaResModel and shows either the captcha or an error. A model
 * failure, a server code other than "0" and a parse exception all end in showError with a
 * custom_message and a string code. The three models share the presenter's serviceName and
 * pageName.
 */
package com.calvalio.captcha.mvp;

import android.text.TextUtils;

import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.captcha.model.CaptchaResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CaptchaPresenter extends BasePresenter<CaptchaView> {

    public CaptchaModel captchaModel;
    public CaptchaLoginModel loginModel;
    public CaptchaPayModel payModel;

    /**
     * serviceName and pageName are read here, so each model keeps the values the presenter had
     * when it was constructed.
     */
    public CaptchaPresenter() {
        captchaModel = new CaptchaModel();
        captchaModel.setServiceName(serviceName);
        captchaModel.setPageName(pageName);

        payModel = new CaptchaPayModel();
        payModel.setServiceName(serviceName);
        payModel.setPageName(pageName);

        loginModel = new CaptchaLoginModel();
        loginModel.setServiceName(serviceName);
        loginModel.setPageName(pageName);
    }

    /**
     * If no view is attached, nothing is sent and no callback runs.
     */
    public void requestCaptcha(String captcha_category) {
        if (isNotViewAttached()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("captcha_category", captcha_category);
        // The category and version "3" are sent only on this path. The pay and login requests send
        // an empty map.
        params.put("version","3");
        // The raw ModelCallback makes onSuccess receive an Object, which handleResponse treats as
        // the String that CaptchaModel passes on.
        captchaModel.execute(params, new ModelCallback() {
            void handleResponse(String response) {
                try {
                    Gson json = new Gson();
                    CaptchaResModel captchaResModel = json.fromJson(response, CaptchaResModel.class);

                    // TextUtils.equals handles a null code, so a reply without a code goes to the
                    // error branch. For example, code "0" shows the captcha, while any other code,
                    // or none, shows an error.
                    if (TextUtils.equals("0", captchaResModel.code)) {
                        // The view is checked again because it can detach while the request is in
                        // flight.
                        if (isViewAttached()) {
                            getView().showCaptcha(captchaResModel);
                        }
                    } else {
                        // The server's message fields and code are combined into custom_message
                        // before the same CaptchaResModel is shown as an error.
                        captchaResModel.custom_message = ErrorMessageHelper.build(
                                captchaResModel.server_message,
                                captchaResModel.message,
                                captchaResModel.code);
                        if (isViewAttached()) {
                            getView().showError(captchaResModel);
                        }
                    }

                } catch (Throwable e) {
                    // Anything thrown inside the try lands here: a parse failure, a null parse
                    // result or an exception from the view. It is logged under "web" and shown to
                    // the user with code "-11".
                    UserInfoUtils.logExData("web", e);
                    CaptchaResModel captchaResModel = new CaptchaResModel();
                    captchaResModel.custom_message = "前方拥堵请稍候";
                    captchaResModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().showError(captchaResModel);
                    }
                }
            }

            @Override
            public void onFailure(String custom_message, int code) {
                // Failures from the model become a fresh CaptchaResModel. For example, a reply
                // that is not JSON arrives as code -10001 and is stored as "-10001".
                CaptchaResModel captchaResModel = new CaptchaResModel();
                captchaResModel.custom_message = custom_message;
                captchaResModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().showError(captchaResModel);
                }
            }

            @Override
            public void onSuccess(Object response) {
                // The cast to String holds because CaptchaModel only calls onSuccess with the
                // String body.
                handleResponse((String) response);
            }

            // Nothing waits on completion, so this callback does nothing.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The pay request sends an empty map and uses the pay host list through payModel, but handles
     * replies exactly as requestCaptcha does.
     */
    public void requestPayCaptcha() {
        if (isNotViewAttached()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        payModel.startCaptcha(params, new ModelCallback() {
            void handleResponse(String response) {
                try {
                    Gson json = new Gson();
                    CaptchaResModel captchaResModel = json.fromJson(response, CaptchaResModel.class);

                    // Code "0" shows the captcha. Any other value, including null, goes to
                    // showError with a composed custom_message.
                    if (TextUtils.equals("0", captchaResModel.code)) {
                        if (isViewAttached()) {
                            getView().showCaptcha(captchaResModel);
                        }
                    } else {
                        captchaResModel.custom_message = ErrorMessageHelper.build(
                                captchaResModel.server_message,
                                captchaResModel.message,
                                captchaResModel.code);
                        if (isViewAttached()) {
                            getView().showError(captchaResModel);
                        }
                    }

                } catch (Throwable e) {
                    // Parse or view exceptions are logged and reported with code "-11", matching
                    // the other request paths.
                    UserInfoUtils.logExData("web", e);
                    CaptchaResModel captchaResModel = new CaptchaResModel();
                    captchaResModel.custom_message = "前方拥堵请稍候";
                    captchaResModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().showError(captchaResModel);
                    }
                }
            }

            @Override
            public void onFailure(String custom_message, int code) {
                // The model's message and numeric code are copied into a new result that is shown
                // only if a view is still attached.
                CaptchaResModel captchaResModel = new CaptchaResModel();
                captchaResModel.custom_message = custom_message;
                captchaResModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().showError(captchaResModel);
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * The login captcha request sends no parameters and goes through loginModel to the login
     * hosts.
     */
    public void requestLoginCaptcha() {
        if (isNotViewAttached()) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();

        loginModel.startCaptcha(params, new ModelCallback() {
            void handleResponse(String response) {
                try {
                    Gson json = new Gson();
                    CaptchaResModel captchaResModel = json.fromJson(response, CaptchaResModel.class);
                    if (TextUtils.equals("0", captchaResModel.code)) {
                        if (isViewAttached()) {
                            getView().showCaptcha(captchaResModel);
                        }
                    } else {
                        captchaResModel.custom_message = ErrorMessageHelper.build(
                                captchaResModel.server_message,
                                captchaResModel.message,
                                captchaResModel.code);
                        if (isViewAttached()) {
                            getView().showError(captchaResModel);
                        }
                    }

                } catch (Throwable e) {
                    // Any exception while handling the reply is logged and turned into a code
                    // "-11" error for the view.
                    UserInfoUtils.logExData("web", e);
                    CaptchaResModel captchaResModel = new CaptchaResModel();
                    captchaResModel.custom_message = "前方拥堵请稍候";
                    captchaResModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().showError(captchaResModel);
                    }
                }
            }

            @Override
            public void onFailure(String custom_message, int code) {
                // The model's failure message and code, such as -10001 for a reply that is not
                // JSON, are passed to showError as a string code.
                CaptchaResModel captchaResModel = new CaptchaResModel();
                captchaResModel.custom_message = custom_message;
                captchaResModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().showError(captchaResModel);
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }

            @Override
            public void onComplete() {

            }
        });

    }

}
