/*
 * Ad conversion reporting service, found under /gsc_adtasks/AdsTaskProvider: starts the ad task
 * library and reports login, pay and custom events for ad packages.
 */
package com.calvalio.base.service;

import android.content.Context;

import com.calvalio.base.model.OrderReqModel;

import org.json.JSONObject;

public interface IAdTasksService {
    void init(Context context);

    void initAdTask(Context context);

    void setUniqueID(String imei);

    void loginTracker(Context context);

    void onCustomEvent(String event, JSONObject customParams, boolean needCheckEvent);

    void payTracker(Context context, OrderReqModel orderReqModel, String orderId, String payChannel);

    void payTracker(Context context, OrderReqModel orderReqModel, String orderId, String payChannel, boolean orderListQuery);
}
