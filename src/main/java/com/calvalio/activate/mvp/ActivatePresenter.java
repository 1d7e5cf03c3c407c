/*
 * Links ActivateView with ActivateModel. It checks the code, builds the request map, shows a
 * dialog, runs the request and maps the JSON reply to success or error on the view. Every view
 * call after the request checks isViewAttached, since the reply may arrive after the view has
 * detached. Failures from the model and parse errors are both wrapped into a BaseResModel with
 * custom_message and code before being shown.
 */
package com.calvalio.activate.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ActivatePresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One model per presenter; it receives the service and page names when a view attaches.
     */
    public ActivateModel activateModel = new ActivateModel();


    public void attachActivateView(ActivateView activateView) {
        if (PatchProxy.proxy(new Object[]{activateView}, this, changeQuickRedirect, false, 12725, new Class[]{ActivateView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view is attached first, then the presenter's current serviceName and pageName are
        // copied to the model, so they must already be set on the presenter.
        super.attachView(activateView);
        activateModel.setServiceName(this.serviceName);
        activateModel.setPageName(this.pageName);
    }

    @Override
    public void attachView(BaseView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12730, new Class[]{BaseView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The generic attach path goes through attachActivateView so the model also gets the
        // names; a view that is not an ActivateView fails the cast.
        attachActivateView((ActivateView) view);
    }

    public final boolean checkCode(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 12727, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getStringByName("gsc_string_closed_code"));
            return false;
        } else {
            return true;
        }
    }

    public final Map<String, Object> buildParams(String uid, String accessKey, String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid, accessKey, code}, this, changeQuickRedirect, false, 12729, new Class[]{String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        } else {
            // Values are stored as given, including null.
            Map<String, Object> params = new HashMap<>();
            params.put("uid", uid);
            params.put("access_key", accessKey);
            params.put("code", code);
            return params;
        }
    }

    public void activate(String uid, String accessKey, String code) {
        if (PatchProxy.proxy(new Object[]{uid, accessKey, code}, this, changeQuickRedirect, false, 12726, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order matters: the attached check comes first because checkCode reads the view's
        // context, and showDialog runs only for a valid code. onComplete later hides the dialog.
        if (isNotViewAttached()) {
            return;
        }
        if (!checkCode(code)) {
            return;
        }
        ((ActivateView)getView()).showDialog();
        Map<String, Object> params = buildParams(uid, accessKey, code);
        activateModel.execute(params, new RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(String msg, int errorCode) {
                if (PatchProxy.proxy(new Object[]{msg, new Integer(errorCode)}, this, changeQuickRedirect, false, 12732, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Wraps a model failure, such as a non-JSON body or an HTTP error, so errorCode
                // -10001 becomes code "-10001".
                BaseResModel response = new BaseResModel();
                response.custom_message = msg;
                response.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    ((ActivateView)getView()).showActivateError(response);
                }
            }

            public void parseResponse(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12731, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    BaseResModel response = new Gson().fromJson(result, BaseResModel.class);
                    // Only code "0" counts as success; TextUtils.equals treats a null code as
                    // unequal, so a missing code takes the error branch.
                    if (TextUtils.equals("0", response.code)) {
                        if (isViewAttached()) {
                            ((ActivateView)getView()).onActivateSuccess(response);
                        }
                    } else {
                        // MessageHelper picks the shown text from server_message, message and
                        // code.
                        response.custom_message = ErrorMessageHelper.build(response.server_message, response.message, response.code);
                        if (isViewAttached()) {
                            ((ActivateView)getView()).showActivateError(response);
                        }
                    }
                } catch (Throwable throwable) {
                    // Any Throwable raised while parsing or inside the view callbacks is logged
                    // under "test_code". It is then reported as code "-11" with a fixed Chinese
                    // message.
                    UserInfoUtils.logExData("test_code", throwable);

                    BaseResModel response2 = new BaseResModel();
                    response2.custom_message = "前方拥堵请稍候";
                    response2.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((ActivateView)getView()).showActivateError(response2);
                    }
                }

            }

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12734, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Receives the raw body string that ActivateModel passes on only when it is a JSON
                // object.
                parseResponse((String) result);
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12733, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs after both success and failure, because ActivateModel always calls
                // onComplete.
                if (isViewAttached()) {
                    ((ActivateView)getView()).hideDialog();
                }
            }
        });
    }

    public final String getStringByName(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 12728, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Resolves a string resource by name through the attached view's context, so a view
            // must be attached.
            return ((ActivateView)getView()).getContext().getString(ResourceUtil.getStringId((((ActivateView)getView()).getContext()), name));
        }
    }
}
