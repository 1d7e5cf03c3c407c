/*
 * Presenter of the native cashier: creates the order, submits the chosen pay mode, queries the
 * order (also when the user leaves), asks for the channel consult and sends the exit trigger.
 * Code "0" is success; any other code gets a composed custom_message; a transport failure or an
 * unreadable reply becomes a reply with that code.
 */
package com.calvalio.cashier_native.mvp;

import android.text.TextUtils;

import com.base.commonlib.device.DeviceUtil;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.cashier_native.CashierNativeActivity;
import com.calvalio.cashier_native.model.ChannelConsultModel;
import com.calvalio.cashier_native.model.PayOrderModel;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cashier_native.model.QueryOrderResModel;
import com.calvalio.cashier_native.utils.JSONCreator;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Builds each request's parameters, posts it through the model, and wraps the reply in a Reply,
 * which turns it into exactly one success or failure call on the view.
 */
public class CashierNativePresenter extends BasePresenter<CashierNativeView> {
    /**
     * One model serves every request of this presenter, and it is configured again on each attach.
     */
    public final CashierNativeModel model = new CashierNativeModel();

    @Override
    public void attachView(CashierNativeView view) {
        super.attachView(view);
        // The service and page names are copied into the model only after super.attachView runs,
        // so requests made before the first attach go out without them.
        model.setServiceName(serviceName);
        model.setPageName(pageName);
    }

    /**
     * Sends the game's order fields as they are. zone_id comes from UpDataModel rather than from
     * the order, and oaid comes from the device.
     */
    public void createPayOrder(OrderReqModel order, UserInfoModel user) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.uid);
        params.put("access_key", user.access_key);
        params.put("username", order.getUsername());
        params.put("origin_uid", order.getOrigin_uid());
        params.put("role", order.getRole());
        params.put("zone_id", UpDataModel.getServer_id());
        params.put("money", order.getMoney());
        params.put("game_money", order.getGame_money());
        params.put("out_trade_no", order.getOut_trade_no());
        params.put("item_name", order.getProduct_name());
        params.put("item_desc", order.getProduct_desc());
        params.put("extension_info", order.getExtension_info());
        params.put("notify_url", order.getNotify_url());
        params.put("order_sign", order.getOrder_sign());
        params.put("product_id", order.getProduct_id());
        params.put("oaid", DeviceUtil.getInstance().getOaid());
        // The dialog shows before the post. Reply.onComplete hides it while a view is attached.
        getView().showDialog();
        model.executeCreateOrder(params, new Reply<PayOrderModel>(PayOrderModel.class) {
            @Override
            void success(PayOrderModel reply) {
                getView().showSuccessData(reply);
            }

            @Override
            void failure(PayOrderModel reply, boolean local) {
                // local is true when the reply was made on the device (a transport error, or a
                // parse error with code -11) and false when the server answered with a code other
                // than "0".
                getView().showFailureData(reply, local);
            }
        });
    }

    public void tryCreateChannelConsultV2(OrderReqModel order, PayOrderModel payOrder) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_no", payOrder.order_no);
        params.put("product_id", order.getProduct_id());
        // Asks for both scenes in one request as a comma-joined list. ChannelConsultModel.wrapV2
        // splits the reply's scenes apart again.
        params.put("scenes", CashierNativeActivity.CASHIER_PAGE + "," + CashierNativeActivity.EXIT_RECOVERY);
        // A new random request_id is made on every call, so two calls never share one.
        params.put("request_id", UUID.randomUUID().toString());
        model.executeChannelConsultV2(params, new Reply<ChannelConsultModel>(ChannelConsultModel.class) {
            @Override
            void success(ChannelConsultModel reply) {
                getView().showChannelConsultDataV2(reply);
            }

            @Override
            void failure(ChannelConsultModel reply, boolean local) {
                getView().showChannelConsultDataFailV2(reply);
            }
        });
    }

    public void paySubmit(PayOrderModel payOrder, String payModeId, String currency, ChannelConsultModel.ChannelConsultListModel channel) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_no", payOrder.order_no);
        params.put("order_token", payOrder.order_token);
        params.put("pay_mode_id", payModeId);
        params.put("currency", currency);
        // marketing_pay_mode_id is sent only when a consult entry was picked; otherwise the key is
        // absent, not null.
        if (channel != null) {
            params.put("marketing_pay_mode_id", channel.pay_mode_id);
        }
        model.executeSubmit(params, new Reply<PaySubmitModel>(PaySubmitModel.class) {
            @Override
            void success(PaySubmitModel reply) {
                getView().showSuccessSubmitData(reply);
            }

            @Override
            void failure(PaySubmitModel reply, boolean local) {
                getView().showFailSubmitData(reply);
            }
        });
    }

    public void queryPayOrder(String orderNo, String queryToken) {
        query(orderNo, queryToken, false);
    }

    public void queryPayOrderForQuit(String orderNo, String queryToken) {
        query(orderNo, queryToken, true);
    }

    /**
     * forQuit only chooses which pair of view methods gets the reply; the request itself is the
     * same.
     */
    private void query(String orderNo, String queryToken, final boolean forQuit) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("query_token", queryToken);
        params.put("request_id", UUID.randomUUID().toString());
        model.executeQueryOrder(params, new Reply<QueryOrderResModel>(QueryOrderResModel.class) {
            @Override
            QueryOrderResModel parse(String json) {
                return JSONCreator.create(json, QueryOrderResModel.class);
            }

            @Override
            void success(QueryOrderResModel reply) {
                if (forQuit) {
                    getView().showQuerySuccessDataForQuit(reply);
                } else {
                    getView().showQuerySuccessData(reply);
                }
            }

            @Override
            void failure(QueryOrderResModel reply, boolean local) {
                if (forQuit) {
                    getView().showQueryFailureDataForQuit(reply);
                } else {
                    getView().showQueryFailureData(reply);
                }
            }
        });
    }

    /**
     * Fire and forget: the model gets no callback, so no reply, error or dialog change reaches the
     * view.
     */
    public void executeMarketingTrigger(PayOrderModel payOrder) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_no", payOrder.order_no);
        params.put("scene", CashierNativeActivity.EXIT_RECOVERY);
        params.put("request_id", UUID.randomUUID().toString());
        model.executeMarketingTrigger(params);
    }

    /** Parses a reply into T and hands it to the view while one is attached; hides the dialog at the end. */
    private abstract class Reply<T extends BaseResModel> implements ModelCallback<String> {
        private final Class<T> cls;

        Reply(Class<T> cls) {
            this.cls = cls;
        }

        T parse(String json) {
            return new Gson().fromJson(json, cls);
        }

        abstract void success(T reply);

        abstract void failure(T reply, boolean local);

        @Override
        public void onSuccess(String json) {
            T reply;
            try {
                // Any Throwable from parsing becomes onFailure with code -11 and a fixed message.
                // The return stops onSuccess from going on with no reply.
                reply = parse(json);
            } catch (Throwable e) {
                onFailure("前方拥堵请稍候", -11);
                return;
            }
            // The check comes after parsing, so a reply that arrives after detach is parsed and
            // then dropped without a view call.
            if (isNotViewAttached()) {
                return;
            }
            // Only the exact string "0" counts as success. For example, a code of "00" or a null
            // code goes to failure.
            if (TextUtils.equals("0", reply.code)) {
                success(reply);
            } else {
                // custom_message is built from server_message, message and code before the view
                // sees the failure, so the view can show it as it is.
                reply.custom_message = ErrorMessageHelper.build(reply.server_message, reply.message, reply.code);
                failure(reply, false);
            }
        }

        @Override
        public void onFailure(String message, int code) {
            if (isNotViewAttached()) {
                return;
            }
            try {
                // The reply is made by reflection, so T needs an accessible no-arg constructor; if
                // that fails, the exception is swallowed and the view gets no failure call. For
                // example, code -11 becomes reply.code "-11".
                T reply = cls.newInstance();
                reply.code = String.valueOf(code);
                reply.custom_message = message;
                failure(reply, true);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onComplete() {
            // Runs for every request type, so a submit or a query also hides a dialog that
            // createPayOrder showed.
            if (isViewAttached()) {
                getView().hideDialog();
            }
        }
    }
}
