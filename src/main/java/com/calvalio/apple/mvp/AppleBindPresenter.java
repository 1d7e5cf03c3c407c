/*
 * Runs the phone-binding screen for the "apple" platform: getSMSCode asks the bind service for a
 * verification code and doBind submits uid, phone, code and access key. Each call reports to an
 * AppleBindView through an anonymous BaseCallback. Both requests need an attached view, show a
 * dialog before calling the service and hide it in the callback's onComplete. onSuccess casts the
 * payload to String and passes it to onResponse, where Gson parses it and a code of "0" means
 * success. The service is looked up once through the Router, kept in the service field and shared
 * by both requests and bindView.
 */
package com.calvalio.apple.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.apple.model.SmsResModel;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseCallback;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.service.ILoginThirdBindService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

public class AppleBindPresenter extends BasePresenter
{
    /**
     * Every outer-class method passes this to PatchProxy.proxy first; when the returned result
     * reports isSupported, that result is returned or the method simply returns, and the rest of
     * the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts null and is filled by getService on first use, so code should go through getService
     * rather than read this field.
     */
    public ILoginThirdBindService service;

    /**
     * Static bridge that the doBind callback uses to reach isCanSave on the enclosing presenter;
     * with no proxy result it returns isCanSave(model).
     */
    public static boolean isModelSavable(AppleBindPresenter presenter, UserInfoModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, model}, null, changeQuickRedirect, true, 13082, new Class[]{AppleBindPresenter.class, UserInfoModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return presenter.isCanSave(model);
    }

    @Override
    public void attachView(BaseView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13081, new Class[]{BaseView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast means attachView only accepts an AppleBindView; any other BaseView throws
        // ClassCastException here.
        bindView((AppleBindView) view);
    }

    /**
     * 提交绑定
     */
    public void doBind(String type, String uid, String phone, String code, String access_key) {
        // Returns before showing the dialog or sending anything when the proxy handles the call or
        // no view is attached, so the getView casts below always see a view.
        if (PatchProxy.proxy(new Object[]{type, uid, phone, code, access_key}, this, changeQuickRedirect, false, 13079, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported || isNotViewAttached()) {
            return;
        }
        ((AppleBindView) getView()).showDialog();
        // The literal "apple" is sent as the platform along with the caller's five arguments; each
        // callback method checks isViewAttached again because the view can detach while the
        // request is in flight.
        getService().doBind(((AppleBindView) getView()).getContext(), type, uid, phone, code, access_key, "apple", new BaseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * 处理返回结果
             */
            public void onResponse(String rawResponse) {
                if (PatchProxy.proxy(new Object[]{rawResponse}, this, changeQuickRedirect, false, 13087, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Gson returns null for an empty body, so the next line then throws and
                    // control goes to the catch block below, like any other parse error.
                    UserInfoModel resModel = new Gson().fromJson(rawResponse, UserInfoModel.class);
                    // login_type is set before the code check, so both the saved copy and the
                    // model sent to the view carry "3", matching the type passed to saveUser.
                    resModel.login_type = "3";
                    if (TextUtils.equals("0", resModel.code)) {
                        // When UserInfoUtils.paid returns true the handler stops here: nothing is
                        // saved and the view gets neither onBindSuccess nor onBindFailure.
                        if (UserInfoUtils.paid(resModel, ((AppleBindView) getView()).getContext())) {
                            return;
                        }
                        // 登录成功
                        if (isModelSavable(AppleBindPresenter.this, resModel)) {
                            // Saves only when uid and access_key are both non-empty, keyed by uid
                            // with type "3"; the database receives resModel.clone() rather than
                            // the instance passed to onBindSuccess.
                            UserDatabase.getInstance().saveUser(resModel.uid, "3", resModel.clone());
                        }
                        if (isViewAttached()) {
                            ((AppleBindView) getView()).onBindSuccess(resModel);
                        }
                    } else {
                        // For any code other than "0", ErrorMessageHelper combines server_message,
                        // message and code into custom_message before the view sees the model.
                        resModel.custom_message = ErrorMessageHelper.build(resModel.server_message, resModel.message, resModel.code);
                        // 失败
                        if (isViewAttached()) {
                            ((AppleBindView) getView()).onBindFailure(resModel);
                        }
                    }
                } catch (Throwable e) {
                    // Any Throwable from parsing or handling is logged under "apple_login" and
                    // replaced by a new model with a fixed message and code "-11"
                    // (String.valueOf(-11)).
                    UserInfoUtils.logExData("apple_login", e);
                    UserInfoModel model = new UserInfoModel();
                    model.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    model.code = String.valueOf(-11);
                    // 失败
                    if (isViewAttached()) {
                        ((AppleBindView) getView()).onBindFailure(model);
                    }
                }
            }

            /**
             * 失败
             */
            @Override
            public void onFailure(String exception_message, int statusCode) {
                if (PatchProxy.proxy(new Object[]{exception_message, statusCode}, this, changeQuickRedirect, false, 13088, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request becomes a model whose custom_message is the exception text and
                // whose code is the status as a string, e.g. statusCode 500 gives code "500".
                UserInfoModel model = new UserInfoModel();
                model.custom_message = exception_message;
                model.code = String.valueOf(statusCode);
                if (isViewAttached()) {
                    ((AppleBindView) getView()).onBindFailure(model);
                }
            }

            /**
             * 结束
             */
            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13089, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The dialog opened in doBind is hidden only here, not in the success or failure
                // branches.
                if (isViewAttached()) {
                    ((AppleBindView) getView()).hideDialog();
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 13090, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A payload that is not a String throws ClassCastException here, outside the try
                // block in onResponse.
                onResponse((String) o);
            }
        });
    }

    /**
     * 获取短信验证码
     */
    public void getSMSCode(String type, String phone, String module, boolean isVoice) {
        // The boolean goes into the proxy's argument array as a Byte of 1 or 0, while the declared
        // type list still names Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{type, phone, module, Byte.valueOf(isVoice ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13078, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported || isNotViewAttached()) {
            return;
        }
        ((AppleBindView) getView()).showDialog();
        // Follows the same flow as doBind, but parses an SmsResModel, stores nothing and reports
        // through onSmsCodeSuccess or onSmsCodeFailure.
        getService().getSMSCode(((AppleBindView) getView()).getContext(), type, phone, module, isVoice, new BaseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * 处理返回结果
             */
            public void onResponse(String rawResponse) {
                if (PatchProxy.proxy(new Object[]{rawResponse}, this, changeQuickRedirect, false, 13083, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    SmsResModel resModel = new Gson().fromJson(rawResponse, SmsResModel.class);
                    if (TextUtils.equals("0", resModel.code)) {
                        if (isViewAttached()) {
                            ((AppleBindView) getView()).onSmsCodeSuccess(resModel);
                        }
                    } else {
                        // For non-"0" codes, custom_message is built the same way as for a failed
                        // bind.
                        resModel.custom_message = ErrorMessageHelper.build(resModel.server_message, resModel.message, resModel.code);
                        if (isViewAttached()) {
                            ((AppleBindView) getView()).onSmsCodeFailure(resModel);
                        }
                    }
                } catch (Throwable e) {
                    // Parse or handling errors give the view a fresh SmsResModel with code "-11"
                    // and the same fixed message used by doBind.
                    UserInfoUtils.logExData("apple_login", e);
                    SmsResModel model = new SmsResModel();
                    model.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    model.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((AppleBindView) getView()).onSmsCodeFailure(model);
                    }
                }
            }

            /**
             * 异常
             */
            @Override
            public void onFailure(String exception_message, int statusCode) {
                if (PatchProxy.proxy(new Object[]{exception_message, statusCode}, this, changeQuickRedirect, false, 13084, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SmsResModel model = new SmsResModel();
                model.custom_message = exception_message;
                model.code = String.valueOf(statusCode);
                if (isViewAttached()) {
                    ((AppleBindView) getView()).onSmsCodeFailure(model);
                }
            }

            /**
             * 结束
             */
            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13085, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (isViewAttached()) {
                    ((AppleBindView) getView()).hideDialog();
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 13086, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((String) o);
            }
        });
    }

    public ILoginThirdBindService getService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13076, new Class[0], ILoginThirdBindService.class);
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
    public void bindView(AppleBindView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13077, new Class[]{AppleBindView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base presenter must hold the view before the service is told about it; serviceName
        // and pageName are inherited fields passed to the service as they stand.
        super.attachView(view);
        getService().attachView(this.serviceName, this.pageName);
    }

    public final boolean isCanSave(UserInfoModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 13080, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (model == null || TextUtils.isEmpty(model.uid) || TextUtils.isEmpty(model.access_key)) {
            return false;
        } else {
            return true;
        }
    }
}
