// Stand-in for the SDK's backend: orders and payments (native cashier, H5 cashier, anti-addiction pay check, cashier config, marketing consult), order resume and the premium contact. Orders stay unpaid unless a test marks one paid.
package com.calvalio.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayRoutes {
    public static final int MINOR_LIMIT = 500027;
    public static final int USE_H5_CASHIER = 900001;
    /** The game's WeChat app id, the one its WeChat sign-in config gives; a WeChat app pay names it. */
    public static final String WECHAT_APP_ID = "wx-app";

    /** An order the SDK created: its number, its PayPal payment, the game's trade number, money in fen, and whether it is paid. */
    public static final class Order {
        public final String orderNo = "BS" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        public final String queryToken = UUID.randomUUID().toString();
        public final String paymentId = "PAYID-" + UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase();
        public String outTradeNo;
        public String productName;
        public int money;
        public volatile boolean paid;
    }

    private final Accounts accounts;
    public final List<Order> orders = new CopyOnWriteArrayList<>();
    /** uids of users under age; their orders are refused with a limit message. */
    public final Set<String> minors = ConcurrentHashMap.newKeySet();
    /** The game's products by id, with the name and price (fen) an order of only a product id takes. */
    public final Map<String, Order> products = new ConcurrentHashMap<>();
    /** True: the native cashier is off and orders go to the H5 cashier. */
    public volatile boolean h5Cashier;
    public volatile String limitMessage = "根据未成年人保护规定，你本月的充值额度已用完";

    public PayRoutes(Accounts accounts) {
        this.accounts = accounts;
    }

    /** Marks the last order of this trade number paid, as the channel's notify would. */
    public void markPaid(String outTradeNo) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (outTradeNo.equals(orders.get(i).outTradeNo)) {
                orders.get(i).paid = true;
                return;
            }
        }
        throw new IllegalStateException("no order for " + outTradeNo);
    }

    private Order create(Map<String, String> params) {
        Order order = new Order();
        order.outTradeNo = params.get("out_trade_no");
        order.productName = params.get("item_name");
        try {
            order.money = Integer.parseInt(params.get("money"));
        } catch (RuntimeException e) {
            order.money = 0;
        }
        Order product = products.get(String.valueOf(params.get("product_id")));
        if (order.money == 0 && product != null) {
            order.productName = product.productName;
            order.money = product.money;
        }
        orders.add(order);
        return order;
    }

    private Order byNo(String orderNo) {
        for (Order order : orders) {
            if (order.orderNo.equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    private Map<String, Object> refusal(Map<String, String> params) {
        Accounts.Account account = accounts.byKey(params.get("uid"), params.get("access_key"));
        if (account == null) {
            return BackendStandIn.fail(CommonRoutes.SIGN_IN_EXPIRED, "登录已失效，请重新登录");
        }
        if (minors.contains(account.uid)) {
            Map<String, Object> reply = BackendStandIn.fail(MINOR_LIMIT, limitMessage);
            reply.put("limit_message", limitMessage);
            return reply;
        }
        return null;
    }

    /** native/pay: a new order with the pay modes of the cashier. */
    public Map<String, Object> nativePay(Map<String, String> params) {
        if (h5Cashier) {
            return BackendStandIn.fail(USE_H5_CASHIER, "请使用网页收银台");
        }
        Map<String, Object> refused = refusal(params);
        if (refused != null) {
            return refused;
        }
        Order order = create(params);
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("order_no", order.orderNo);
        reply.put("order_token", UUID.randomUUID().toString());
        reply.put("product_name", order.productName);
        reply.put("money", String.valueOf(order.money));
        reply.put("money_yuan", String.format("¥%.2f", order.money / 100.0));
        reply.put("exit_cashier_message", "订单尚未支付，确定要放弃吗？");
        List<Map<String, String>> modes = new ArrayList<>();
        modes.add(mode("2", "支付宝", "1", "1"));
        modes.add(mode("13", "微信支付", "1", "0"));
        modes.add(mode("17", "微信H5支付", "0", "0"));
        modes.add(mode("9", "PayPal", "0", "0"));
        modes.get(3).put("currency", "USD");
        reply.put("pay_modes", modes);
        return reply;
    }

    private static Map<String, String> mode(String id, String name, String expand, String isDefault) {
        Map<String, String> mode = new LinkedHashMap<>();
        mode.put("pay_mode_id", id);
        mode.put("pay_mode_name", name);
        mode.put("is_expand", expand);
        mode.put("is_default", isDefault);
        return mode;
    }

    /** cashier/submitPay: the channel parameters of the order and its query token. */
    public Map<String, Object> submit(Map<String, String> params) {
        Order order = byNo(params.get("order_no"));
        if (order == null) {
            return BackendStandIn.fail(700002, "订单不存在");
        }
        if (order.paid) {
            return BackendStandIn.fail(700001, "订单已支付");
        }
        Map<String, String> payParams = new LinkedHashMap<>();
        String mode = params.get("pay_mode_id");
        if ("13".equals(mode)) {
            payParams.put("appid", WECHAT_APP_ID);
            payParams.put("partnerid", "1900000109");
            payParams.put("prepayid", "wx" + order.orderNo);
            payParams.put("package", "Sign=WXPay");
            payParams.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            payParams.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            payParams.put("sign", UUID.randomUUID().toString().replace("-", ""));
        } else if ("9".equals(mode)) {
            payParams.put("payment_id", order.paymentId);
        } else if ("17".equals(mode)) {
            payParams.put("mweb_url", "http://127.0.0.1/h5pay?order_no=" + order.orderNo);
        } else {
            payParams.put("order_info", "out_trade_no=" + order.orderNo + "&total_amount=" + order.money);
        }
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("query_token", order.queryToken);
        reply.put("pay_mode_id", mode);
        reply.put("pay_params", payParams);
        return reply;
    }

    /** cashier/queryOrder: pay_status "1" once the order is paid. */
    public Map<String, Object> queryNative(Map<String, String> params) {
        Order order = byNo(params.get("order_no"));
        if (order == null || !order.queryToken.equals(params.get("query_token"))) {
            return BackendStandIn.fail(-400, "订单不存在");
        }
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("pay_status", order.paid ? "1" : "0");
        return reply;
    }

    /** pay/config: the cashier's query timings. */
    public Map<String, Object> config(Map<String, String> params) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("wx_first_query_delay_ms", 3000);
        data.put("wx_query_order_delay_ms", 2000);
        data.put("wx_max_query_times", 5);
        data.put("wx_query_order_max_seconds", 10);
        data.put("query_delay_ms", 500);
        data.put("channel_consult_switch", 0);
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", data);
        return reply;
    }

    /** Marketing consult: no channel is promoted. */
    public Map<String, Object> consult(Map<String, String> params) {
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("scenes", new ArrayList<>());
        return reply;
    }

    /** add.pay.order: the H5 cashier's order, what it buys and its price, and its PayPal payment. */
    public Map<String, Object> addPayOrder(Map<String, String> params) {
        Map<String, Object> refused = refusal(params);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> reply = BackendStandIn.ok();
        Order order = create(params);
        reply.put("order_no", order.orderNo);
        reply.put("payment_id", order.paymentId);
        reply.put("product_name", order.productName);
        reply.put("money_yuan", String.format("¥%.2f", order.money / 100.0));
        return reply;
    }

    /** query_pay_order: pay_status of an order of this user. */
    public Map<String, Object> queryPayOrder(Map<String, String> params) {
        Order order = byNo(params.get("order_no"));
        if (order == null || accounts.byKey(params.get("uid"), params.get("access_key")) == null) {
            return BackendStandIn.fail(-400, "订单不存在");
        }
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("pay_status", order.paid ? "1" : "0");
        return reply;
    }

    /** paypal_verify: the order's PayPal status. */
    public Map<String, Object> paypalVerify(Map<String, String> params) {
        Order order = byNo(params.get("recharge_order_no"));
        if (order == null || !order.paymentId.equals(params.get("payment_id"))) {
            return BackendStandIn.fail(-400, "订单不存在");
        }
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("paypal_status", order.paid ? "COMPLETED" : "PENDING");
        return reply;
    }

    /** can_pay: refused with the limit message for a minor (by origin_uid). */
    public Map<String, Object> canPay(Map<String, String> params) {
        Map<String, Object> reply;
        if (minors.contains(params.get("origin_uid"))) {
            reply = BackendStandIn.fail(MINOR_LIMIT, limitMessage);
            reply.put("is_adult", "0");
        } else {
            reply = BackendStandIn.ok();
            reply.put("is_adult", "1");
        }
        reply.put("limit_message", minors.contains(params.get("origin_uid")) ? limitMessage : "");
        return reply;
    }

    /** purchase/resume: the paid, not yet delivered orders of this trade number (order_no). */
    public Map<String, Object> resume(Map<String, String> params) {
        List<String> paid = new ArrayList<>();
        for (Order order : orders) {
            if (order.paid && order.outTradeNo != null && order.outTradeNo.equals(params.get("order_no"))) {
                paid.add(order.orderNo);
            }
        }
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("order_list", paid);
        return reply;
    }

    /** group/contact/query: the premium service contact of a signed-in user. */
    public Map<String, Object> contactQuery(Map<String, String> params) {
        Accounts.Account account = accounts.byAccessKey(params.get("access_key"));
        if (account == null) {
            return BackendStandIn.fail(CommonRoutes.SIGN_IN_EXPIRED, "登录已失效，请重新登录");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("group_type", params.get("group_type"));
        data.put("contact_type", "qq");
        data.put("contact", "800800" + account.uid.substring(Math.max(0, account.uid.length() - 4)));
        data.put("url", "http://127.0.0.1/premium");
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", data);
        return reply;
    }

    /** web/view/event: acknowledged. */
    public Map<String, Object> webViewEvent(Map<String, String> params) {
        return BackendStandIn.ok();
    }
}
