/*
 * Runs the Apple third-party login screen: requestThirdConfig fetches login configuration, and
 * requestThirdLogin submits an access token for the "apple" platform. Each call reports to an
 * AppleLoginView through an anonymous BaseCallback. A config response with code "0" is written to
 * ConfigStorage as raw JSON. When a later config request fails, loadCachedConfig pushes that
 * stored copy to the view and the error is not shown. A successful login is saved to UserDatabase
 * when savable and then reported. Both requests need an attached view, show a dialog first and
 * hide it in onComplete; the bind service comes from the Router once and stays in the service
 * field.
 */
package com.calvalio.apple.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.db.ConfigStorage;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseCallback;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.service.ILoginThirdBindService;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

public class AppleLoginPresenter extends BasePresenter
{
    /**
     * Every outer-class method passes this to PatchProxy.proxy first; an isSupported result
     * replaces the rest of that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts null and is filled by getService on first use.
     */
    public ILoginThirdBindService service;

    /**
     * Static bridge from the config callback to loadCachedConfig; a true result means cached
     * config was already delivered to the view, so the caller returns instead of reporting an
     * error.
     */
    public static boolean hasCachedConfig(AppleLoginPresenter presenter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter}, null, changeQuickRedirect, true, 13110, new Class[]{AppleLoginPresenter.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return presenter.loadCachedConfig();
    }

    /**
     * Static bridge from the login callback to isCanSave on the enclosing presenter.
     */
    public static boolean isModelSavable(AppleLoginPresenter presenter, UserInfoModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, model}, null, changeQuickRedirect, true, 13111, new Class[]{AppleLoginPresenter.class, UserInfoModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return presenter.isCanSave(model);
    }

    @Override
    public void attachView(BaseView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13109, new Class[]{BaseView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only an AppleLoginView is accepted; another BaseView type throws ClassCastException.
        bindView((AppleLoginView) view);
    }

    /**
     * 读取缓存的配置，有效时交给视图
     */
    public final boolean loadCachedConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13108, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Missing or empty stored JSON returns false without parsing.
            String json = ConfigStorage.getInstance().getThirdConfig();
            if (TextUtils.isEmpty(json)) {
                return false;
            }
            AppleConfigResModel model = new Gson().fromJson(json, AppleConfigResModel.class);
            // Only a cached model with code "0" is delivered, and requestThirdConfig saves only
            // responses with that code. Any exception in parsing or in the view call is swallowed
            // and ends in the false below.
            if (TextUtils.equals("0", model.code)) {
                ((AppleLoginView) getView()).onConfigSuccess(model);
                return true;
            }
        } catch (Throwable e) {
        }
        // Reached for a non-"0" cached code or after any caught Throwable.
        return false;
    }

    /**
     * 请求第三方登录配置
     */
    public void requestThirdConfig() {
        // Skips the dialog and the request when the proxy handles the call or no view is attached.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13105, new Class[0], Void.TYPE).isSupported || isNotViewAttached()) {
            return;
        }
        ((AppleLoginView) getView()).showDialog();
        getService().doThirdConfig(new BaseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * 处理返回结果
             */
            public void onResponse(String rawResponse) {
                if (PatchProxy.proxy(new Object[]{rawResponse}, this, changeQuickRedirect, false, 13112, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    AppleConfigResModel model = new Gson().fromJson(rawResponse, AppleConfigResModel.class);
                    if (TextUtils.equals("0", model.code)) {
                        // The raw response string is stored, not the parsed model, so
                        // loadCachedConfig can parse it later with the same Gson mapping; it is
                        // saved before the view check, so it is cached even if the view has gone.
                        ConfigStorage.getInstance().saveThirdConfig(rawResponse);
                        if (isViewAttached()) {
                            ((AppleLoginView) getView()).onConfigSuccess(model);
                        }
                    } else {
                        // A server error with a usable cache returns here after onConfigSuccess
                        // has sent the cached model. For example, code "1" with a stored code-"0"
                        // config shows the stored config and no error.
                        if (hasCachedConfig(AppleLoginPresenter.this)) {
                            return;
                        }
                        // Reached only when no usable cache exists; custom_message is built from
                        // server_message, message and code.
                        model.custom_message = ErrorMessageHelper.build(model.server_message, model.message, model.code);
                        if (isViewAttached()) {
                            ((AppleLoginView) getView()).onConfigFailure(model);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("apple_login", e);
                    // Parse failures also fall back to the cache, after being logged under
                    // "apple_login".
                    if (hasCachedConfig(AppleLoginPresenter.this)) {
                        return;
                    }
                    // With no cache, the view gets a new model with code "-11" and the fixed
                    // message.
                    AppleConfigResModel model = new AppleConfigResModel();
                    model.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    model.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((AppleLoginView) getView()).onConfigFailure(model);
                    }
                }
            }

            /**
             * 失败
             */
            @Override
            public void onFailure(String exception_message, int statusCode) {
                if (PatchProxy.proxy(new Object[]{exception_message, statusCode}, this, changeQuickRedirect, false, 13113, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // 有缓存的配置时不提示错误
                if (hasCachedConfig(AppleLoginPresenter.this)) {
                    return;
                }
                // With no usable cache, the exception text and the status code as a string make up
                // the failure model.
                AppleConfigResModel model = new AppleConfigResModel();
                model.custom_message = exception_message;
                model.code = String.valueOf(statusCode);
                if (isViewAttached()) {
                    ((AppleLoginView) getView()).onConfigFailure(model);
                }
            }

            /**
             * 结束
             */
            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13114, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 结束
                if (isViewAttached()) {
                    ((AppleLoginView) getView()).hideDialog();
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 13115, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A non-String payload throws ClassCastException here, outside the try block in
                // onResponse.
                onResponse((String) o);
            }
        });
    }

    /**
     * 提交第三方登录
     */
    public void requestThirdLogin(String accessToken) {
        // Skips the dialog and the request when the proxy handles the call or no view is attached.
        if (PatchProxy.proxy(new Object[]{accessToken}, this, changeQuickRedirect, false, 13106, new Class[]{String.class}, Void.TYPE).isSupported || isNotViewAttached()) {
            return;
        }
        ((AppleLoginView) getView()).showDialog();
        // Sends the token with the platform "apple"; unlike the bind presenter, no Context is
        // passed.
        getService().doThirdLoginNeedBind(accessToken, "apple", new BaseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * 处理返回结果
             */
            public void onResponse(String rawResponse) {
                if (PatchProxy.proxy(new Object[]{rawResponse}, this, changeQuickRedirect, false, 13116, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserInfoModel resModel = new Gson().fromJson(rawResponse, UserInfoModel.class);
                    // Set before the code check so both the saved copy and the reported model
                    // carry login type "3".
                    resModel.login_type = "3";
                    if (TextUtils.equals("0", resModel.code)) {
                        // 登录成功
                        CommonParamUtils.addBDInfo = true;
                        // When paid returns true the handler returns: the user is not saved and
                        // neither onLoginSuccess nor onLoginFailure is sent.
                        if (UserInfoUtils.paid(resModel, ((AppleLoginView) getView()).getContext())) {
                            return;
                        }
                        // 保存用户信息
                        if (isModelSavable(AppleLoginPresenter.this, resModel)) {
                            // Saves only models with non-empty uid and access_key, keyed by uid
                            // with type "3" and using resModel.clone() rather than the instance
                            // sent to the view.
                            UserDatabase.getInstance().saveUser(resModel.uid, "3", resModel.clone());
                        }
                        if (isViewAttached()) {
                            // 告知登录成功
                            ((AppleLoginView) getView()).onLoginSuccess(resModel);
                        }
                    } else {
                        // Non-"0" codes get a custom_message built from server_message, message
                        // and code before onLoginFailure.
                        resModel.custom_message = ErrorMessageHelper.build(resModel.server_message, resModel.message, resModel.code);
                        // 失败
                        if (isViewAttached()) {
                            ((AppleLoginView) getView()).onLoginFailure(resModel);
                        }
                    }
                } catch (Throwable e) {
                    // Any Throwable, including the NullPointerException from a null parse result
                    // on an empty body, becomes a failure model with code "-11".
                    UserInfoUtils.logExData("apple_login", e);
                    UserInfoModel model = new UserInfoModel();
                    model.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    model.code = String.valueOf(-11);
                    // 失败
                    if (isViewAttached()) {
                        ((AppleLoginView) getView()).onLoginFailure(model);
                    }
                }
            }

            /**
             * 失败
             */
            @Override
            public void onFailure(String exception_message, int statusCode) {
                if (PatchProxy.proxy(new Object[]{exception_message, statusCode}, this, changeQuickRedirect, false, 13117, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request reports the exception text and the status as a string, e.g.
                // statusCode 401 gives code "401".
                UserInfoModel model = new UserInfoModel();
                model.custom_message = exception_message;
                model.code = String.valueOf(statusCode);
                // 告知登录失败
                if (isViewAttached()) {
                    ((AppleLoginView) getView()).onLoginFailure(model);
                }
            }

            /**
             * 结束
             */
            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13118, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The dialog from requestThirdLogin is hidden only here.
                if (isViewAttached()) {
                    ((AppleLoginView) getView()).hideDialog();
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 13119, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts the payload to String before parsing.
                onResponse((String) o);
            }
        });
    }

    public ILoginThirdBindService getService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13104, new Class[0], ILoginThirdBindService.class);
        if (result.isSupported) {
            return (ILoginThirdBindService) result.result;
        } else if (this.service == null) {
            this.service = (ILoginThirdBindService) Router.getInstance().build("/gsc_apple_library/LoginThirdBindServiceImpl").navigation();
        }
        return this.service;
    }

    /**
     * 绑定视图
     *
     * @param view 当前scene对应视图
     */
    public void bindView(AppleLoginView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13103, new Class[]{AppleLoginView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base presenter must hold the view first; the service is then given the inherited
        // serviceName and pageName.
        super.attachView(view);
        getService().attachView(this.serviceName, this.pageName);
    }

    public final boolean isCanSave(UserInfoModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 13107, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (model == null || TextUtils.isEmpty(model.uid) || TextUtils.isEmpty(model.access_key)) {
            return false;
        } else {
            return true;
        }
    }
}
