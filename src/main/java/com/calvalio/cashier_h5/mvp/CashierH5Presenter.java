/*
 * Drives the H5 cashier's payment flow for a PayView: it creates orders, queries or refreshes
 * their status, verifies PayPal payments and sends an exit-recovery marketing trigger. Each
 * view-facing method returns early if no view is attached, shows a dialog, builds a parameter map
 * and passes it to one of the request models. The callback parses the JSON string into a response
 * model and sends it to a success or failure view method: code "0" counts as success, any other
 * code gets a composed custom message, and parse errors or transport failures become a synthetic
 * response. onComplete hides the dialog, and every view call is checked again because the view can
 * detach while a request is in flight. verifyPaypalStatus is the static exception: it uses no view
 * and blocks its caller until the request ends.
 */
package com.calvalio.cashier_h5.mvp;

import android.text.TextUtils;

import com.base.commonlib.device.DeviceUtil;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cashier_h5.model.AddOrderResModel;
import com.calvalio.cashier_h5.model.PaypalResModel;
import com.calvalio.cashier_h5.model.QueryOrderResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * Bound to a PayView through BasePresenter, which supplies the attach checks, getView, and the
 * serviceName and pageName given to the request models.
 */
public class CashierH5Presenter extends BasePresenter<PayView> {


    /**
     * Shared request models, created once per presenter and reused by every call. They are public,
     * so other code can also reach them directly.
     */
    public CashierH5Model cashierH5Model;
    public QueryPayOrderModel queryPayOrderModel;
    public PaypalVerifyModel paypalVerifyModel;


    /**
     * All three models receive the inherited serviceName and pageName before any request is sent,
     * so they carry the same names.
     */
    public CashierH5Presenter() {
        cashierH5Model = new CashierH5Model();
        cashierH5Model.setServiceName(serviceName);
        cashierH5Model.setPageName(pageName);

        queryPayOrderModel = new QueryPayOrderModel();
        queryPayOrderModel.setServiceName(serviceName);
        queryPayOrderModel.setPageName(pageName);

        paypalVerifyModel = new PaypalVerifyModel();
        paypalVerifyModel.setServiceName(serviceName);
        paypalVerifyModel.setPageName(pageName);
    }


    /**
     * Records a create_order API event, then sends the map from params2Map through
     * cashierH5Model.addOrder with null as its second argument. The user's uid fills both mid and
     * uid. Code "0" goes to onCreateOrderSuccess. A server error code calls onCreateOrderFailed
     * with false, while parse errors and transport failures pass true.
     */
    public void createOrder(OrderReqModel orderModel, UserInfoModel userInfoModel) {
        if (isNotViewAttached()) {
            return;
        }
        // zone_id is recorded as an empty string here, while the request map takes
        // UpDataModel.getServer_id().
        EventTracker.track("pay", "create_order", EventType.API, new TrackParams.Builder()
                .put("out_trade_no", orderModel.getOut_trade_no()).put("role", orderModel.getRole()).put("zone_id", "").put("product_id", orderModel.getProduct_id()).build());
        // The dialog is hidden only in onComplete, so closing it depends on the request model
        // calling onComplete.
        getView().showDialog();

        Map<String, Object> params = params2Map(userInfoModel.uid, orderModel, userInfoModel);
        cashierH5Model.addOrder(params, null, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                AddOrderResModel model;
                try {
                    Gson json = new Gson();
                    // The callback object is cast to String. Any other type, or JSON the parser
                    // rejects, throws into the catch below.
                    model = json.fromJson((String) obj, AddOrderResModel.class);
                    if (TextUtils.equals("0", model.code)) {
                        if (isViewAttached()) {
                            getView().onCreateOrderSuccess(model);
                        }
                    } else {
                        // For a non-zero code, ErrorMessageUtils combines the server message, the
                        // message and the code into custom_message for the view.
                        model.custom_message = ErrorMessageHelper.build(model.server_message, model.message, model.code);
                        if (isViewAttached()) {
                            getView().onCreateOrderFailed(model, false);
                        }
                    }
                } catch (Throwable throwable) {
                    // Throwable is caught, so a cast failure, a parse failure or an exception
                    // thrown inside the view callback all end here. Each is logged under "pay" and
                    // replaced by a synthetic response with a fixed fallback text and code "-11".
                    UserInfoUtils.logExData("pay", throwable);
                    AddOrderResModel model_ex = new AddOrderResModel();
                    model_ex.custom_message = "前方拥堵请稍候";
                    model_ex.code = "" + -11;
                    if (isViewAttached()) {
                        getView().onCreateOrderFailed(model_ex, true);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                // Only non-empty messages are logged. The view still gets the raw message and the
                // numeric code as text, so errorCode 500 becomes code "500".
                if (!TextUtils.isEmpty(errorMsg)) {
                    UserInfoUtils.logExData("pay", new Throwable(errorMsg));
                }

                AddOrderResModel model_ex = new AddOrderResModel();
                model_ex.custom_message = errorMsg;
                model_ex.code = "" + errorCode;
                if (isViewAttached()) {
                    getView().onCreateOrderFailed(model_ex, true);
                }
            }

            @Override
            public void onComplete() {
                // The attach check is repeated here because onComplete can arrive after the view
                // has detached. In that case the dialog is simply left to the view's own teardown.
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }


    /**
     * Queries an order with user_cancel set to "1" and reports to onQueryOrderSuccess or
     * onQueryOrderFailed, the same view methods queryPayOrder uses. It builds a fresh
     * QueryPayOrderModel, and this code sets no service or page name on it.
     */
    public void queryOrderDetail(String orderNo, final String payType, UserInfoModel userInfoModel) {
        if (isNotViewAttached()) {
            return;
        }
        getView().showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("uid", userInfoModel.uid);
        params.put("access_key", userInfoModel.access_key);
        params.put("user_cancel", "1");

        QueryPayOrderModel model = new QueryPayOrderModel();
        model.execute(params, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                // This is the parsed response, not the request model of the same name declared
                // above.
                QueryOrderResModel model;
                try {
                    Gson json = new Gson();
                    model = json.fromJson((String) obj, QueryOrderResModel.class);
                    if (TextUtils.equals("0", model.code)) {
                        if (isViewAttached()) {
                            getView().onQueryOrderSuccess(model, payType);
                        }
                    } else {
                        model.custom_message = ErrorMessageHelper.build(model.server_message, model.message, model.code);
                        if (isViewAttached()) {
                            getView().onQueryOrderFailed(model, payType);
                        }
                    }
                } catch (Throwable throwable) {
                    UserInfoUtils.logExData("pay", throwable);
                    QueryOrderResModel model_ex = new QueryOrderResModel();
                    model_ex.custom_message = "前方拥堵请稍候";
                    model_ex.code = "" + -11;
                    if (isViewAttached()) {
                        getView().onQueryOrderFailed(model_ex, payType);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                QueryOrderResModel model_ex = new QueryOrderResModel();
                model_ex.custom_message = errorMsg;
                model_ex.code = "" + errorCode;
                if (isViewAttached()) {
                    getView().onQueryOrderFailed(model_ex, payType);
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
     * Sends the same request as queryPayOrder, through the shared queryPayOrderModel and
     * buildOrderQueryParams. Results go to onRefreshOrderSuccess or onRefreshOrderFailed, so the
     * view handles a refresh separately from a query.
     */
    public void refreshPayOrder(String orderNo, final String payType, UserInfoModel userInfoModel) {
        if (isNotViewAttached()) {
            return;
        }
        getView().showDialog();

        Map<String, Object> params = buildOrderQueryParams(orderNo, userInfoModel);

        queryPayOrderModel.execute(params, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                QueryOrderResModel model;
                try {
                    Gson json = new Gson();
                    model = json.fromJson((String) obj, QueryOrderResModel.class);
                    if (TextUtils.equals("0", model.code)) {
                        if (isViewAttached()) {
                            getView().onRefreshOrderSuccess(model, payType);
                        }
                    } else {
                        model.custom_message = ErrorMessageHelper.build(model.server_message, model.message, model.code);
                        if (isViewAttached()) {
                            getView().onRefreshOrderFailed(model, payType);
                        }
                    }
                } catch (Throwable throwable) {
                    UserInfoUtils.logExData("pay", throwable);
                    QueryOrderResModel model_ex = new QueryOrderResModel();
                    model_ex.custom_message = "前方拥堵请稍候";
                    model_ex.code = "" + -11;
                    if (isViewAttached()) {
                        getView().onRefreshOrderFailed(model_ex, payType);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                // The transport failure is wrapped like the other paths, with the code turned into
                // text, so -1 becomes "-1".
                QueryOrderResModel model_ex = new QueryOrderResModel();
                model_ex.custom_message = errorMsg;
                model_ex.code = "" + errorCode;
                if (isViewAttached()) {
                    getView().onRefreshOrderFailed(model_ex, payType);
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
     * Builds the add-order map from the order request, the user and the device. mid comes from the
     * caller, while uid always comes from userInfoModel. zone_id is read from UpDataModel's static
     * server id rather than from the order, and oaid from the DeviceUtil singleton. HashMap
     * accepts null values, so unset fields are stored as null instead of failing.
     */
    public final Map<String, Object> params2Map(String mid, OrderReqModel reqModel, UserInfoModel userInfoModel) {
        Map<String, Object> params = new HashMap<>();
        params.put("mid", mid);
        params.put("username", reqModel.getUsername());
        params.put("origin_uid", reqModel.getOrigin_uid());
        params.put("role", reqModel.getRole());
        params.put("zone_id", UpDataModel.getServer_id());
        params.put("money", reqModel.getMoney());
        params.put("game_money", reqModel.getGame_money());
        params.put("out_trade_no", reqModel.getOut_trade_no());
        params.put("item_name", reqModel.getProduct_name());
        params.put("item_desc", reqModel.getProduct_desc());
        params.put("extension_info", reqModel.getExtension_info());
        params.put("notify_url", reqModel.getNotify_url());
        params.put("order_sign", reqModel.getOrder_sign());
        params.put("uid", userInfoModel.uid);
        params.put("access_key", userInfoModel.access_key);
        params.put("product_id", reqModel.getProduct_id());
        params.put("oaid", DeviceUtil.getInstance().getOaid());
        return params;
    }


    /**
     * Blocks until the PayPal verification request completes and returns its status.
     */
    public static String verifyPaypalStatus(String payType, String no, String paymentId) {
        // A count of one: the calling thread waits until onComplete fires, whether the request
        // succeeded or failed.
        final CountDownLatch latch = new CountDownLatch(1);
        // StringBuffer lets onSuccess append from another thread. It stays empty when the request
        // fails, because onFailure appends nothing.
        final StringBuffer statusBuffer = new StringBuffer();
        Map<String, Object> params = buildPaypalParams(no, paymentId);

        // A new model is created because this static method cannot reach the instance fields.
        PaypalVerifyModel model = new PaypalVerifyModel();
        model.execute(payType, params, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                Gson json = new Gson();
                // Unlike the other callbacks, there is no try/catch and no code check here.
                // paypal_status is appended whatever code the response carries.
                PaypalResModel paypalResModel = json.fromJson((String) obj, PaypalResModel.class);
                statusBuffer.append(paypalResModel.paypal_status);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {

            }

            @Override
            public void onComplete() {
                latch.countDown();
            }
        });

        try {
            // An interrupt ends the wait early, and whatever status was collected so far, possibly
            // none, is returned.
            latch.await();
        } catch (InterruptedException e) {
            // do nothing
        }

        // The buffer's text, empty when no success arrived, goes through CommonTools.params2Str
        // before it is returned.
        return CommonTools.params2Str(statusBuffer.toString());
    }


    /**
     * Sends without a dialog or callback. The view is checked for attachment but not otherwise
     * used. request_id is a new random UUID on every call, so two calls send two distinct
     * requests.
     */
    public void triggerExitMarketing(String orderNo) {
        if (isNotViewAttached()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("scene", "exit_recovery");
        params.put("request_id", UUID.randomUUID().toString());
        cashierH5Model.executeMarketingTrigger(params);
    }


    /**
     * Uses the shared model and the plain order-query map without user_cancel. It reports to the
     * same view methods as queryOrderDetail, so the view cannot tell the two apart by callback.
     */
    public void queryPayOrder(String orderNo, final String payType, UserInfoModel userInfoModel) {
        if (isNotViewAttached()) {
            return;
        }
        getView().showDialog();
        Map<String, Object> params = buildOrderQueryParams(orderNo, userInfoModel);
        queryPayOrderModel.execute(params, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                QueryOrderResModel model;
                try {
                    Gson json = new Gson();
                    model = json.fromJson((String) obj, QueryOrderResModel.class);

                    if (TextUtils.equals("0", model.code)) {
                        if (isViewAttached()) {
                            getView().onQueryOrderSuccess(model, payType);
                        }
                    } else {
                        model.custom_message = ErrorMessageHelper.build(model.server_message, model.message, model.code);
                        if (isViewAttached()) {
                            getView().onQueryOrderFailed(model, payType);
                        }
                    }
                } catch (Throwable throwable) {
                    UserInfoUtils.logExData("pay", throwable);
                    QueryOrderResModel model_ex = new QueryOrderResModel();
                    model_ex.custom_message = "前方拥堵请稍候";
                    model_ex.code = "" + -11;
                    if (isViewAttached()) {
                        getView().onQueryOrderFailed(model_ex, payType);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                QueryOrderResModel model_ex = new QueryOrderResModel();
                model_ex.custom_message = errorMsg;
                model_ex.code = "" + errorCode;
                if (isViewAttached()) {
                    getView().onQueryOrderFailed(model_ex, payType);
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
     * Holds the same two keys as buildPaymentParams. It is static, which lets verifyPaypalStatus
     * call it without an instance.
     */
    public static Map<String, Object> buildPaypalParams(String no, String paymentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("payment_id", paymentId);
        params.put("recharge_order_no", no);
        return params;
    }


    /**
     * Verifies a PayPal payment asynchronously through the shared paypalVerifyModel, passing
     * payType to the model alongside the map. On code "0" the view receives both paymentId and the
     * order number. Every failure path receives only paymentId.
     */
    public void verifyPaypal(final String payType, final String no, final String paymentId) {
        if (isNotViewAttached()) {
            return;
        }
        getView().showDialog();
        Map<String, Object> params = buildPaymentParams(no, paymentId);
        paypalVerifyModel.execute(payType, params, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                PaypalResModel model;
                try {
                    Gson json = new Gson();
                    model = json.fromJson((String) obj, PaypalResModel.class);
                    if (TextUtils.equals("0", model.code)) {
                        if (isViewAttached()) {
                            getView().onPaypalVerifySuccess(model, paymentId, no);
                        }
                    } else {
                        model.custom_message = ErrorMessageHelper.build(model.server_message, model.message, model.code);
                        if (isViewAttached()) {
                            getView().onPaypalVerifyFailed(model, paymentId);
                        }
                    }
                } catch (Throwable throwable) {
                    UserInfoUtils.logExData("pay", throwable);
                    PaypalResModel model_ex = new PaypalResModel();
                    model_ex.custom_message = "前方拥堵请稍候";
                    model_ex.code = "" + -11;
                    if (isViewAttached()) {
                        getView().onPaypalVerifyFailed(model_ex, paymentId);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                PaypalResModel model_ex = new PaypalResModel();
                model_ex.custom_message = errorMsg;
                model_ex.code = "" + errorCode;
                if (isViewAttached()) {
                    getView().onPaypalVerifyFailed(model_ex, paymentId);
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
     * The smallest query map: the order number plus the user's uid and access_key. userInfoModel
     * must not be null, or reading its fields throws.
     */
    public final Map<String, Object> buildOrderQueryParams(String orderNo, UserInfoModel userInfoModel) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("uid", userInfoModel.uid);
        params.put("access_key", userInfoModel.access_key);
        return params;
    }


    /**
     * payment_id and recharge_order_no may each be null, since HashMap accepts null values.
     */
    public final Map<String, Object> buildPaymentParams(String no, String paymentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("payment_id", paymentId);
        params.put("recharge_order_no", no);
        return params;
    }
}
