/*
 * Tracking events of the native cashier: page view, clicks and API results, each with the game's
 * trade number and the SDK's order number when there is one.
 */
package com.calvalio.cashier_native.constant;

import com.base.trackingdata.Track;

import java.util.HashMap;

/**
 * Static helpers that report each native cashier event with its fields; none of them keep state,
 * so they can be called from any point of the flow.
 */
public class CashierTrack {
    /**
     * Every event is reported under this one page name; only the action name and the parameters
     * differ from event to event.
     */
    private static final String PAGE = "native_cashier";

    public static void Paycashier_Pageview(String outTradeNo, String isH5, String version) {
        report("cashier_pageview", "out_trade_no", outTradeNo, "is_h5", isH5, "version", version);
    }

    public static void Paycashier_Closeclick(String outTradeNo, String orderNo, String isH5, String version) {
        report("cashier_closeclick", "out_trade_no", outTradeNo, "order_no", orderNo, "is_h5", isH5, "version", version);
    }

    public static void Payconfirmclick(String outTradeNo, String orderNo, String payType, String version) {
        report("confirmclick", "out_trade_no", outTradeNo, "order_no", orderNo, "pay_type", payType, "version", version);
    }

    public static void Payreconfirmview(String outTradeNo, String orderNo, String type) {
        report("reconfirmview", "out_trade_no", outTradeNo, "order_no", orderNo, "type", type);
    }

    public static void Paycontinueclick(String outTradeNo, String orderNo, String type) {
        report("continueclick", "out_trade_no", outTradeNo, "order_no", orderNo, "type", type);
    }

    public static void Paycancelclick(String outTradeNo, String orderNo, String type) {
        report("cancelclick", "out_trade_no", outTradeNo, "order_no", orderNo, "type", type);
    }

    /**
     * The server id is sent under the key "zone_id", the same key the order request uses for it.
     */
    public static void Paycreate_Orderapi(String outTradeNo, String role, String serverId, String productId, String version) {
        report("create_orderapi", "out_trade_no", outTradeNo, "role", role, "zone_id", serverId, "product_id", productId, "version", version);
    }

    /**
     * Reports the order request's outcome: status, order_no, message and code come from the reply,
     * next to the request's own fields.
     */
    public static void Paycreate_Order_Resultapi(String outTradeNo, String role, String serverId, String productId,
                                                 String status, String orderNo, String message, String code, String version) {
        report("create_order_resultapi", "out_trade_no", outTradeNo, "role", role, "zone_id", serverId, "product_id", productId,
                "status", status, "order_no", orderNo, "message", message, "code", code, "version", version);
    }

    public static void Paythird_Pay_Startapi(String outTradeNo, String orderNo, String payType, String version) {
        report("third_pay_startapi", "out_trade_no", outTradeNo, "order_no", orderNo, "pay_type", payType, "version", version);
    }

    public static void Paypay_Resultapi(String outTradeNo, String orderNo, String status, String message, String payType, String version) {
        report("pay_resultapi", "out_trade_no", outTradeNo, "order_no", orderNo, "status", status, "message", message,
                "pay_type", payType, "version", version);
    }

    public static void Payswitch_Pay_Typeclick(String outTradeNo, String orderNo, String payType, String version) {
        report("switch_pay_typeclick", "out_trade_no", outTradeNo, "order_no", orderNo, "pay_type", payType, "version", version);
    }

    /**
     * Carries only the two order numbers, with no version or pay type.
     */
    public static void QueryLoadingDialogclick(String outTradeNo, String orderNo) {
        report("query_loading_dialogclick", "out_trade_no", outTradeNo, "order_no", orderNo);
    }

    /**
     * Takes keyValues as alternating key and value, so the argument order at each caller decides
     * which value lands under which key.
     */
    private static void report(String action, String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        // The bound i + 1 < length drops a trailing key that has no value. For example, ("a",
        // null, "b") runs once, at i = 0, and yields {a: ""}; "b" is ignored.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // A null value is stored as "" so the tracker never gets a null, for example an
            // order_no that does not exist yet.
            params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        // The first and the last three arguments are fixed for every cashier event; only the page,
        // the action and the map vary.
        Track.getInstance().reportCustomEvent(false, PAGE, action, "cashier_native", "3", params);
    }
}
