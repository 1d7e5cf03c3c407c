// Stand-in for the SDK's backend: ad conversion reporting, kept in memory: which logins and paid orders an ad package reports, the paid orders waiting to be reported and their confirmation.
package com.calvalio.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdTaskRoutes {
    public static final String STRATEGY = "/cb/sdk_api/callback_strategy";
    public static final String GET_ORDERS = "/callback/custom/get/orders";
    public static final String CONFIRM_ORDERS = "/callback/custom/confirm/orders";

    public static final int NO_ORDER = 800001;
    public static final int NOT_PAID = 800002;
    public static final int ALREADY_REPORTED = 800003;

    /** Report status of the strategy reply: 0 nothing to report, 1 report now, 2 ask again later. */
    public static final int NO_REPORT = 0;
    public static final int REPORT = 1;
    public static final int DELAY = 2;

    /** One order as the ad reporting side knows it; amount in cents. */
    public static final class Order {
        public final String orderId;
        public final String uid;
        public final int amount;
        public final String currency;
        public final String payChannel;
        public final String media;
        public boolean paid;
        public boolean reported;

        public Order(String orderId, String uid, int amount, String currency, String payChannel, String media) {
            this.orderId = orderId;
            this.uid = uid;
            this.amount = amount;
            this.currency = currency;
            this.payChannel = payChannel;
            this.media = media;
        }
    }

    /** Orders by id, in the order they were made; every route and hook holds this object's lock. */
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** Users whose activating login was reported. */
    private final Set<String> activated = new HashSet<>();
    /** How long after a DELAY answer the SDK is told to ask again. */
    public volatile long requeryDelayMillis = 60_000;

    /** Adds an unpaid order of uid; pay(orderId) marks it paid. */
    public synchronized Order addOrder(String orderId, String uid, int amount, String currency, String payChannel, String media) {
        Order order = new Order(orderId, uid, amount, currency, payChannel, media);
        orders.put(orderId, order);
        return order;
    }

    public synchronized void pay(String orderId) {
        Order order = orders.get(orderId);
        if (order != null) {
            order.paid = true;
        }
    }

    /**
     * event_type CONVERSION_LOGIN: status 1 for the user's first login, 0 afterwards.
     * CONVERSION_PAY for order_no: 1 with the order's value once it is paid and not yet reported,
     * 0 once reported, 2 with its value and the next query time (milliseconds) while unpaid. An
     * order not known yet is taken in, unpaid, with event_val (whole units) as its amount. The
     * user's other paid, unreported orders go along as extra_order_info; clear_local_order is true
     * when none of the user's orders is still unpaid.
     */
    public synchronized Map<String, Object> strategy(Map<String, String> params) {
        String uid = value(params.get("uid"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", uid);
        if ("CONVERSION_LOGIN".equals(params.get("event_type"))) {
            data.put("status", activated.add(uid) ? REPORT : NO_REPORT);
            return withData(data);
        }
        if (!"CONVERSION_PAY".equals(params.get("event_type"))) {
            return BackendStandIn.fail(LoginRoutes.MISSING_INPUT, "unknown event_type");
        }
        String orderNo = params.get("order_no");
        if (orderNo == null || orderNo.isEmpty()) {
            return BackendStandIn.fail(LoginRoutes.MISSING_INPUT, "order_no is empty");
        }
        Order order = orders.get(orderNo);
        if (order == null) {
            String eventVal = value(params.get("event_val"));
            order = addOrder(orderNo, uid, eventVal.isEmpty() ? 0 : Integer.parseInt(eventVal) * 100, "CNY", "", "");
        }
        data.put("order_no", orderNo);
        if (!order.paid) {
            data.put("status", DELAY);
            data.put("event_vals", Collections.singletonList(String.valueOf(order.amount / 100)));
            data.put("next_query_timestamp", System.currentTimeMillis() + requeryDelayMillis);
        } else if (!order.reported) {
            order.reported = true;
            data.put("status", REPORT);
            data.put("event_vals", Collections.singletonList(String.valueOf(order.amount / 100)));
        } else {
            data.put("status", NO_REPORT);
        }
        List<Map<String, Object>> extra = new ArrayList<>();
        boolean anyUnpaid = false;
        for (Order other : ordersOf(order.uid)) {
            if (!other.paid) {
                anyUnpaid = true;
            } else if (!other.reported && other != order) {
                other.reported = true;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("order_no", other.orderId);
                item.put("event_vals", Collections.singletonList(String.valueOf(other.amount / 100)));
                extra.add(item);
            }
        }
        data.put("extra_order_info", extra);
        data.put("clear_local_order", !anyUnpaid);
        return withData(data);
    }

    /** The calling user's paid orders not reported yet, with status 1. */
    public synchronized Map<String, Object> getOrders(Map<String, String> params) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order order : ordersOf(value(params.get("uid")))) {
            if (order.paid && !order.reported) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("order_id", order.orderId);
                item.put("status", 1);
                item.put("currency", order.currency);
                item.put("amount", order.amount);
                item.put("media", order.media);
                item.put("pay_channel", order.payChannel);
                list.add(item);
            }
        }
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", list);
        return reply;
    }

    /** Takes order_id as reported; fails for an unknown, unpaid or already reported order. */
    public synchronized Map<String, Object> confirmOrders(Map<String, String> params) {
        Order order = orders.get(value(params.get("order_id")));
        if (order == null) {
            return BackendStandIn.fail(NO_ORDER, "order not found");
        }
        if (!order.paid) {
            return BackendStandIn.fail(NOT_PAID, "order not paid");
        }
        if (order.reported) {
            return BackendStandIn.fail(ALREADY_REPORTED, "order already reported");
        }
        order.reported = true;
        return BackendStandIn.ok();
    }

    private List<Order> ordersOf(String uid) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.uid.equals(uid)) {
                list.add(order);
            }
        }
        return list;
    }

    private static Map<String, Object> withData(Map<String, Object> data) {
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("data", data);
        return reply;
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }
}
