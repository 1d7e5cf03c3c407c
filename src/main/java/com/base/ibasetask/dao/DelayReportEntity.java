/*
 * A pay report the server asked to re-query later: the order, the ad channel, user and game it
 * belongs to, when to ask again (milliseconds since the epoch) and what to report for it.
 */
package com.base.ibasetask.dao;

import java.util.HashMap;
import java.util.Map;

public class DelayReportEntity {
    final String orderNo;
    final String adChannelId;
    final String uid;
    final String eventType;
    final String gameId;
    final long time;
    final String payChannel;
    final String evalVals;
    final String currency;
    final String productName;

    public DelayReportEntity(String orderNo, String adChannelId, String uid, String eventType, String gameId, long time,
                             String payChannel, String evalVals, String currency, String productName) {
        this.orderNo = orderNo;
        this.adChannelId = adChannelId;
        this.uid = uid;
        this.eventType = eventType;
        this.gameId = gameId;
        this.time = time;
        this.payChannel = payChannel;
        this.evalVals = evalVals;
        this.currency = currency;
        this.productName = productName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUid() {
        return uid;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getEvalVals() {
        return evalVals;
    }

    public String getCurrency() {
        return currency;
    }

    public String getProductName() {
        return productName;
    }

    /** Every field as text, keyed by its column name in the delayed report table. */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put(DelayToReport.ORDER_NO, orderNo);
        map.put(DelayToReport.AD_CHANNEL_ID, adChannelId);
        map.put(DelayToReport.UID, uid);
        map.put(DelayToReport.EVENT_TYPE, eventType);
        map.put(DelayToReport.GAME_ID, gameId);
        map.put(DelayToReport.TIME, String.valueOf(time));
        map.put(DelayToReport.PAY_CHANNEL, payChannel);
        map.put(DelayToReport.EVAL_VALS, evalVals);
        map.put(DelayToReport.CURRENCY, currency);
        map.put(DelayToReport.PRODUCT_NAME, productName);
        return map;
    }
}
