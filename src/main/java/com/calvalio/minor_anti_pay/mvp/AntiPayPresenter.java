/*
 * Drives the anti-addiction payment check for an order. It shows a loading dialog on the attached
 * view and sends money, product id and origin uid through AntiPayModel. It then hides the dialog
 * and reports either onCanPay or onPayError. A view must be attached first, since attaching is
 * what copies the service and page names into the model. Every view call made from the async
 * callback checks isViewAttached again, because the view may be detached while the request is in
 * flight.
 */
package com.calvalio.minor_anti_pay.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.minor_anti_pay.model.AntiPayResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 防沉迷支付校验Presenter
 */
public class AntiPayPresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One model per presenter, reused across checks.
     */
    public AntiPayModel antiPayModel = new AntiPayModel();

    public void attachPayView(AntiPayView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16215, new Class[]{AntiPayView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls the base class attachView directly. Calling this class's attachView would route
        // back here and recurse.
        super.attachView(view);
        antiPayModel.setServiceName(serviceName);
        antiPayModel.setPageName(pageName);
    }

    public void checkCanPay(OrderReqModel param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 16216, new Class[]{OrderReqModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no view attached, nothing is sent and no callback runs.
        if (isNotViewAttached()) return;
        ((AntiPayView) getView()).showDialog();
        Map<String, Object> map = new HashMap<>();
        // money is converted to text with String.valueOf. The other two values are put as the
        // getters return them, and the map is built fresh for each call.
        map.put("money", String.valueOf(param.getMoney()));
        map.put("product_id", param.getProduct_id());
        map.put("origin_uid", param.getOrigin_uid());
        antiPayModel.execute(map, new ModelCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16221, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(response);
            }

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16218, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    Gson json = new Gson();
                    AntiPayResModel resModel = json.fromJson(response, AntiPayResModel.class);
                    // Only the exact code "0" counts as allowed. A null or any other code goes to
                    // the error path, with a message chosen by ErrorMessageUtils from the server
                    // message, message and code.
                    if (TextUtils.equals("0", resModel.code)) {
                        if (isViewAttached()) {
                            ((AntiPayView) getView()).onCanPay(resModel);
                        }
                    } else {
                        resModel.custom_message = ErrorMessageHelper.build(resModel.server_message, resModel.message, resModel.code);
                        if (isViewAttached()) {
                            ((AntiPayView) getView()).onPayError(resModel);
                        }
                    }
                } catch (Throwable r) {
                    // Any throwable lands here and is logged under "pay", for example unparsable
                    // JSON or a null parse result dereferenced at resModel.code. It is turned into
                    // a synthetic error with code -11 and a fixed message, so the view still gets
                    // exactly one outcome.
                    UserInfoUtils.logExData("pay", r);
                    AntiPayResModel resModel = new AntiPayResModel();
                    resModel.custom_message = "前方拥堵请稍候";
                    resModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((AntiPayView) getView()).onPayError(resModel);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16220, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // AntiPayModel calls this before onSuccess or onFailure, so the dialog is hidden
                // before the result reaches the view.
                if (isViewAttached()) {
                    ((AntiPayView) getView()).hideDialog();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, new Integer(code)}, this, changeQuickRedirect, false, 16219, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Network and non-JSON failures are wrapped in a fresh result that carries only
                // the message and code. The view therefore handles them through the same
                // onPayError as server rejections.
                AntiPayResModel resModel = new AntiPayResModel();
                resModel.custom_message = msg;
                resModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    ((AntiPayView) getView()).onPayError(resModel);
                }
            }
        });
    }

    @Override
    public void attachView(BaseView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16217, new Class[]{BaseView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any BaseView is cast to AntiPayView, so attaching a view of another type throws
        // ClassCastException here.
        attachPayView((AntiPayView) view);
    }
}
