/*
 * Drives a cashier page's order flow: submitOrder posts an add-order request through h5Model,
 * queryPayOrder asks queryOrderModel for one order's status, and startPay hands a scan code to
 * CloudGameLogin and relays the result. Each request shows the view's dialog first, and the
 * request callback's onComplete hides it again. Responses are parsed from JSON; a code of "0" goes
 * to the view's success method, and any other code or a parse failure goes to its failure method.
 * Every call into the view is guarded by isViewAttached, so a view detached while a request is in
 * flight gets no callback. bindView must run before any request so that both models carry the
 * presenter's service and page names.
 */
package com.calvalio.yyx_cashier.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.yyx.base.CloudGameLogin;
import com.calvalio.yyx.base.CloudGamePayCallback;
import com.calvalio.yyx_cashier.model.YyxAddOrderResModel;
import com.calvalio.yyx_cashier.model.YyxQueryOrderResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class YyxCashierH5Presenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handler bound to the main looper; startPay posts the view's pay result through it, whatever
     * thread onPayFinish is called on.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sends add-order requests; bindView gives it the service and page names.
     */
    public YyxCashierH5Model h5Model = new YyxCashierH5Model();
    /**
     * Sends order-status queries; it is named in bindView alongside h5Model.
     */
    public YyxQueryOrderModel queryOrderModel = new YyxQueryOrderModel();

    @Override
    public void attachView(BaseView mvpView) {
        // When PatchProxy reports the call as supported, the method returns at once; every method
        // in this document opens with the same check.
        if (PatchProxy.proxy(new Object[]{mvpView}, this, changeQuickRedirect, false, 19176, new Class[]{BaseView.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Goes through bindView so the models get the names as well as the view being attached; a
        // view that is not a PaymentView fails the cast with ClassCastException.
        bindView((PaymentView) mvpView);
    }

    /**
     * Builds the add-order body: most fields are copied from reqModel under the server's key names
     * (product name as item_name, product desc as item_desc), zone_id comes from the static
     * UpDataModel rather than the request, and uid and access_key come from userInfo. A null
     * reqModel or userInfo throws NullPointerException, while null field values are stored in the
     * HashMap as they are.
     */
    public final Map<String, Object> params2Map(String mid, OrderReqModel reqModel, UserInfoModel userInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mid, reqModel, userInfo}, this, changeQuickRedirect, false, 19172,
                new Class[]{String.class, OrderReqModel.class, UserInfoModel.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mid", mid);
        map.put("username", reqModel.getUsername());
        map.put("origin_uid", reqModel.getOrigin_uid());
        map.put("role", reqModel.getRole());
        map.put("zone_id", UpDataModel.getServer_id());
        map.put("money", reqModel.getMoney());
        map.put("game_money", reqModel.getGame_money());
        map.put("out_trade_no", reqModel.getOut_trade_no());
        map.put("item_name", reqModel.getProduct_name());
        map.put("item_desc", reqModel.getProduct_desc());
        map.put("extension_info", reqModel.getExtension_info());
        map.put("notify_url", reqModel.getNotify_url());
        map.put("order_sign", reqModel.getOrder_sign());
        map.put("uid", userInfo.uid);
        map.put("access_key", userInfo.access_key);
        map.put("product_id", reqModel.getProduct_id());
        return map;
    }

    public void bindView(PaymentView mvpView) {
        if (PatchProxy.proxy(new Object[]{mvpView}, this, changeQuickRedirect, false, 19168, new Class[]{PaymentView.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The base attach runs first, then serviceName and pageName are copied into both models,
        // so only requests made after this call carry them.
        super.attachView(mvpView);
        h5Model.setServiceName(serviceName);
        h5Model.setPageName(pageName);
        queryOrderModel.setServiceName(serviceName);
        queryOrderModel.setPageName(pageName);
    }

    public void submitOrder(OrderReqModel reqModel, UserInfoModel userInfo) {
        // With no view attached, nothing is shown and no request is sent.
        if (PatchProxy.proxy(new Object[]{reqModel, userInfo}, this, changeQuickRedirect, false, 19169,
                new Class[]{OrderReqModel.class, UserInfoModel.class}, Void.TYPE).isSupported || isNotViewAttached()) {
            return;
        }
        ((PaymentView) getView()).showDialog();
        // The user's uid is passed as mid, so the body holds the same value under both mid and
        // uid.
        Map<String, Object> params = params2Map(userInfo.uid, reqModel, userInfo);
        // The callback's onSuccess hands the body to handleAddOrderResponse, onFailure covers
        // transport errors, and onComplete hides the dialog.
        h5Model.addPayOrder(params, null, new RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleAddOrderResponse(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 19177, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    YyxAddOrderResModel model = new Gson().fromJson(result, YyxAddOrderResModel.class);
                    // Only a code of exactly "0" counts as success; a null code, or "00", takes
                    // the failure branch.
                    if (TextUtils.equals("0", model.code)) {
                        if (isViewAttached()) {
                            ((PaymentView) getView()).onAddOrderSuccess(model);
                        }
                    } else {
                        // ErrorMessageUtils composes custom_message from server_message, message
                        // and code; the false flag marks a failure reported by the server, while
                        // the local failures below pass true.
                        model.custom_message = ErrorMessageHelper.build(model.server_message, model.message, model.code);
                        if (isViewAttached()) {
                            ((PaymentView) getView()).onAddOrderFailure(model, false);
                        }
                    }
                } catch (Throwable th) {
                    // Any throwable lands here, including bad JSON or a null model from fromJson
                    // (model.code then throws NullPointerException); it is logged under "pay" and
                    // replaced with a local model.
                    UserInfoUtils.logExData("pay", th);
                    YyxAddOrderResModel model = new YyxAddOrderResModel();
                    model.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    // Code -11 is stored as "-11" and marks a response that could not be handled.
                    model.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((PaymentView) getView()).onAddOrderFailure(model, true);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19179, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                // Hides the dialog shown in submitOrder, but only while a view is still attached.
                if (isViewAttached()) {
                    ((PaymentView) getView()).hideDialog();
                }
            }

            @Override
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 19178,
                        new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failures get a fresh model carrying the callback's message and numeric
                // code as a string (code -10001 becomes "-10001"), flagged true like the parse
                // failure.
                YyxAddOrderResModel model = new YyxAddOrderResModel();
                model.custom_message = message;
                model.code = String.valueOf(code);
                if (isViewAttached()) {
                    ((PaymentView) getView()).onAddOrderFailure(model, true);
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 19180,
                        new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The payload is cast to String here, before the handler's try block, so a
                // non-String payload throws ClassCastException from onSuccess instead of reaching
                // the view.
                handleAddOrderResponse((String) o);
            }
        });
    }

    /**
     * payType is not sent to the server; it is handed back unchanged to every view callback for
     * this query.
     */
    public void queryPayOrder(String url, final String payType, UserInfoModel userInfo) {
        if (PatchProxy.proxy(new Object[]{url, payType, userInfo}, this, changeQuickRedirect, false, 19170,
                new Class[]{String.class, String.class, UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("YyxCashierH5Presenter", "queryPayOrder: ");
        // The log line is written even when no view is attached, and in that case no request is
        // made.
        if (isNotViewAttached()) {
            return;
        }
        ((PaymentView) getView()).showDialog();
        // The url argument is sent under order_no.
        Map<String, Object> params = buildQueryParams(url, userInfo);
        queryOrderModel.execute(params, new RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleQueryResponse(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 19181, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i("YyxCashierH5Presenter", "querySuccess: " + result);
                try {
                    YyxQueryOrderResModel model = new Gson().fromJson(result, YyxQueryOrderResModel.class);
                    // As with add-order, only "0" is success; unlike add-order, every failure goes
                    // to one onQueryOrderFailure with no flag, so the view can tell server, parse
                    // and transport failures apart only by code.
                    if (TextUtils.equals("0", model.code)) {
                        if (isViewAttached()) {
                            ((PaymentView) getView()).onQueryOrderSuccess(model, payType);
                        }
                    } else {
                        model.custom_message = ErrorMessageHelper.build(model.server_message, model.message, model.code);
                        if (isViewAttached()) {
                            ((PaymentView) getView()).onQueryOrderFailure(model, payType);
                        }
                    }
                } catch (Throwable th) {
                    // Bad JSON or a null parse result is logged and reported with code "-11", the
                    // same code submitOrder uses.
                    UserInfoUtils.logExData("pay", th);
                    YyxQueryOrderResModel model = new YyxQueryOrderResModel();
                    model.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    model.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((PaymentView) getView()).onQueryOrderFailure(model, payType);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19183, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                if (isViewAttached()) {
                    ((PaymentView) getView()).hideDialog();
                }
            }

            @Override
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 19182,
                        new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i("YyxCashierH5Presenter", "queryFailure: " + message + " code: " + code);
                // A transport failure carries the callback's message and its code as a string, for
                // example -10001 as "-10001".
                YyxQueryOrderResModel model = new YyxQueryOrderResModel();
                model.custom_message = message;
                model.code = String.valueOf(code);
                if (isViewAttached()) {
                    ((PaymentView) getView()).onQueryOrderFailure(model, payType);
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 19184,
                        new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleQueryResponse((String) o);
            }
        });
    }

    /**
     * Does not show the dialog or check the view before paying; of the pay callbacks, only
     * onReport and onPayFinish act.
     */
    public void startPay(String scanCode, String payType) {
        if (PatchProxy.proxy(new Object[]{scanCode, payType}, this, changeQuickRedirect, false, 19171,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CloudGameLogin.getInstance().pay(scanCode, payType, new CloudGamePayCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReport(String msg, Map<String, String> log) {
                if (PatchProxy.proxy(new Object[]{msg, log}, this, changeQuickRedirect, false, 19186,
                        new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Adds msg to the map passed in, then sends that map to the ILogService found at
                // the router path, with fixed arguments "cloud_game_report", "cloudgame" and "3".
                log.put("msg", msg);
                ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation())
                        .logData("cloud_game_report", "cloudgame", "3", log);
            }

            @Override
            public void onPayFinish(int payResult, String msg, String resultPayType) {
                // The patch check is inverted here, so the body runs only when PatchProxy does not
                // report the call as supported.
                if (!PatchProxy.proxy(new Object[]{new Integer(payResult), msg, resultPayType}, this, changeQuickRedirect, false, 19185,
                        new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    Log.i("YyxCashierH5Presenter", "payFinish: code: " + payResult + " message: " + msg + " payType: " + resultPayType);
                    // The view call moves to the main thread; attachment is checked when the
                    // runnable runs, not when the result arrives, so a view detached in between is
                    // skipped.
                    mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19187, new Class[0],
                                    Void.TYPE).isSupported && isViewAttached()) {
                                ((PaymentView) getView()).onPayFinish(payResult, msg, resultPayType);
                            }
                        }
                    });
                }
            }

            @Override
            public void onStatusChanged(int statusCode, String statusMessage, String extra) {
            }

            @Override
            public void messageInit(int initCode, String initMessage, String trackingInfo) {
            }
        });
    }

    /**
     * Builds the order-query body from the url under order_no plus the user's uid and access_key;
     * a null userInfo throws NullPointerException.
     */
    public final Map<String, Object> buildQueryParams(String url, UserInfoModel userInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, userInfo}, this, changeQuickRedirect, false, 19173,
                new Class[]{String.class, UserInfoModel.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("order_no", url);
        map.put("uid", userInfo.uid);
        map.put("access_key", userInfo.access_key);
        return map;
    }
}
