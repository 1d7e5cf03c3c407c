/*
 * Connects the app's account, order and feature-flag data to the shared TaskLoader ad-attribution
 * engine, and drives its login, custom-event and payment conversion reports. initAdTask creates
 * one TasksProvider and registers this object as TaskLoader's business provider, so it must run
 * before the report methods. Login reporting asks the server whether the login counts. It can then
 * start a periodic loop whose runAdsTaskLoop fetches paid orders and replays them as pay events.
 * payTracker asks the server how to treat each order: report it now, drop it, or store a delayed
 * report entity that updateOrderInfo can later turn back into a payTracker call. Server answers
 * arrive as strings, are parsed as JSON, and their outcomes are logged through EventTracker or
 * tasksProvider.track.
 */
package com.calvalio.adtasks;

import android.content.Context;

import com.base.ibasetask.TaskLoader;
import com.base.ibasetask.TaskType;
import com.base.ibasetask.callback.AdsTaskLoopCallback;
import com.base.ibasetask.callback.TaskCallback;
import com.base.ibasetask.dao.DelayReportEntity;
import com.base.router.launcher.Router;
import com.base.router.utils.TextUtils;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.IAdTasksService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.FeatureFlagWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsTaskProvider implements IAdTasksService, AdsTaskLoopCallback {

    /**
     * Passed to TaskLoader at init under the channel key of the config JSON.
     */
    public static final String CHANNEL = "1001";
    /**
     * Filled lazily by getCurrentAdChannelId; an empty or null value means it has not been read
     * yet, or the ad info held none.
     */
    public String track_ad_channel_id; //监测平台的渠道号
    /**
     * Created on the first checked custom event and kept for the object's lifetime; it remembers
     * which event was already sent for which user.
     */
    public AppValidEventsManager appValidEventsManager; // 计算应用内有效事件
    /**
     * Assigned only in initAdTask. The callbacks in prePayTask and runAdsTaskLoop call it without
     * a null check, so they rely on initAdTask having run first; payTracker checks it for null.
     */
    public TasksProvider tasksProvider;


    /**
     * Does nothing; all setup happens in initAdTask.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * 初始化广告监测
     */
    @Override
    public void initAdTask(Context context) {
        // Each call builds a new TasksProvider and replaces the field, so tracking uses the
        // instance handed to TaskLoader most recently.
        tasksProvider = new TasksProvider();
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put only throws for a null key or a non-finite number, so the empty catch
            // leaves, at worst, a config without the channel.
            jsonObject.put("key_byte_rangers_channel", CHANNEL);
        } catch (JSONException ignore) {
        }
        // The same TasksProvider fills three parameter slots. The activity passed is whichever one
        // is resumed at this moment and may be null.
        TaskLoader.instance.init(context, CommonUtils.getResumedActivity(), jsonObject, tasksProvider, tasksProvider, tasksProvider);
        // Registers this object as the business provider, whose overridden methods here include
        // prePayTask, getCurrentUserId and updateOrderInfo.
        TaskLoader.instance.setBusinessProvider(this);
    }

    @Override
    public void setUniqueID(String imei) {
        TaskLoader.instance.setUniqueID(imei, null);
    }


    /**
     * Copies the ad channel and media source from the ad info JSON string into a request map. ad_f
     * prefers media_channel and falls back to track_ad_f; for example,
     * {"media_channel":"","track_ad_f":"x"} gives ad_f "x". If the ad info is null or not valid
     * JSON, the catch swallows the error and neither key is added. If the keys are simply absent,
     * optString makes both values empty strings.
     */
    public void buildCommonParameters(Map<String, Object> param) {
        try {
            JSONObject obj = new JSONObject(UpDataModel.getAd_info());
            String ad_channel_id = obj.optString("track_ad_channel_id");
            param.put("ad_channel_id", ad_channel_id);
            String ad_f = obj.optString("media_channel");
            if (com.base.router.utils.TextUtils.isEmpty(ad_f)) {
                ad_f = obj.optString("track_ad_f");
            }
            param.put("ad_f", ad_f);
        } catch (Throwable ignored) {
        }
    }


    @Override
    public String getCurrentAdChannelId() {
        // Only a non-empty result stays cached; an empty one makes the next call parse the ad info
        // again.
        if (com.base.router.utils.TextUtils.isEmpty(track_ad_channel_id)) {
            try {
                JSONObject obj = new JSONObject(UpDataModel.getAd_info());
                track_ad_channel_id = obj.optString("track_ad_channel_id");
            } catch (Throwable ignored) {
            }
        }
        return track_ad_channel_id;
    }

    @Override
    public String getGameId() {
        return UpDataModel.getGame_id();
    }

    @Override
    public String getCurrentUserId() {
        UserInfoService userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        UserInfoModel userInfoModel = userInfoService.getUserInfo();
        // Returns null when no user info is stored, otherwise the model's uid, which may itself be
        // empty.
        return userInfoModel == null ? null : userInfoModel.uid;
    }

    @Override
    public void loginTracker(Context context) {
        // Nothing is tracked or started unless TaskLoader reports a valid ad package.
        if(!TaskLoader.instance.isValidAdPackage()) {
            return;
        }
        EventTracker.track("ads_page", "login_track", null);
        final Map<String, Object> param = new HashMap<>();
        // Every login request carries a fresh UUID, so repeated logins are separate requests.
        param.put("event_type", TaskType.CONVERSION_LOGIN.name());
        buildCommonParameters(param);
        param.put("request_id", UUID.randomUUID().toString());
        // The request is asynchronous; the login event, loop start and delay-report task below run
        // without waiting for its answer.
        new AdsStrategyModel().execute(param, new ResultCallback<String>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int status = jsonObject.optInt("status");
                    /* 1 表示激活 */
                    if (status == 1) {
                        // A successful answer with any status other than 1 is the only outcome
                        // that skips the first-login event; parse errors and request failures both
                        // fire it through onFailure.
                        TaskLoader.instance.onFirstLoginEvent(null, null);
                    }
                } catch (Throwable e) {
                    // Routes a malformed response to onFailure, which still fires the first-login
                    // event.
                    onFailure(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                TaskLoader.instance.onFirstLoginEvent(null, null);
            }
        });
        // The login event and the order loop need a stored user; without one, only the
        // delay-report task below is started.
        UserInfoService userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        UserInfoModel userInfoModel = userInfoService.getUserInfo();
        if (userInfoModel != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                String login_type = EventTracker.getLoginTypeName(userInfoModel.login_type);
                // The flag defaults to false, so the type sent is the fixed string "bili" unless
                // the flag is switched on, in which case it is the name mapped from the user's
                // login_type.
                if (!FeatureFlagWrapper.getBoolean("gsc_ad_use_real_login_type", false)) {
                    jsonObject.put("type", "bili");
                } else {
                    jsonObject.put("type", login_type);
                }
            } catch (Throwable ignored) {
            }
            TaskLoader.instance.onLoginEvent(jsonObject, null);
            // The loop is on by default; its interval defaults to 5 * 60 * 1000 = 300000 ms.
            // Passing this as the callback target is how runAdsTaskLoop gets scheduled.
            boolean start = FeatureFlagWrapper.getBoolean("gsc_ads_query_loop", true);
            if (start) {
                TaskLoader.instance.startAdsTaskLoop(FeatureFlagWrapper.getInt("gsc_ads_query_interval", 5 * 60 * 1000), this);
            }
        }
        // Runs after the valid-package check whether or not a user is stored.
        TaskLoader.instance.startDelayReportTask();
    }

    /**
     * Orders not flagged as new pass straight to onTaskSuccess. New orders are first confirmed
     * with the server, using a retry count taken from a flag that defaults to 3.
     */
    @Override
    public void prePayTask(final JSONObject params, final TaskCallback callback) {
        // The pay events built in runAdsTaskLoop carry this flag set to true.
        if (!params.optBoolean("key_ad_upload_isNew", false)) {
            if (callback != null) {
                callback.onTaskSuccess("prePayTask", params);
            }
            return;
        }
        // key_goods_id carries the order id, as set in runAdsTaskLoop; an empty id fails the task
        // without any request.
        final String orderId = params.optString("key_goods_id");
        if (com.base.router.utils.TextUtils.isEmpty(orderId)) {
            if (callback != null) {
                callback.onTaskFailed("prePayTask", params, new Exception("order id is empty"));
            }
            return;
        }
        Map<String, Object> params1 = new HashMap<>();
        params1.put("order_id", orderId);
        new AdsConfirmModel().confirmOrders(params1, new ResultCallback<String>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // A missing code defaults to -1, so an answer without a code counts as a
                    // failure.
                    int code = json.optInt("code", -1);

                    tasksProvider.track("confirm_order", new TrackParams.Builder()
                            .put("order_no", orderId)
                            .put("code", String.valueOf(code))
                            .build());
                    // Only code 0 confirms the order; for any other code, the response's message
                    // becomes the failure exception's text.
                    if (code == 0) {
                        if (callback != null) {
                            callback.onTaskSuccess("prePayTask", params);
                        }
                    } else {
                        if (callback != null) {
                            callback.onTaskFailed("prePayTask", params, new RuntimeException(json.optString("message")));
                        }
                    }
                } catch (Throwable e) {
                    // A parse failure is tracked with code -1 and the exception message, then
                    // reported to the callback.
                    tasksProvider.track("confirm_order", new TrackParams.Builder()
                            .put("order_no", orderId)
                            .put("code", String.valueOf(-1))
                            .put("message", e.getMessage())
                            .build());
                    if (callback != null) {
                        callback.onTaskFailed("prePayTask", params, e);
                    }
                }
            }

            @Override
            public void onFailure(String error, int code) {
                // Transport failures are not tracked here; only the callback hears of them.
                if (callback != null) {
                    callback.onTaskFailed("prePayTask", params, new Exception(error));
                }
            }
        }, FeatureFlagWrapper.getInt("gsc_ads_confirm_retry_count", 3));
    }

    /**
     * Intentionally empty: nothing is done after payment.
     */
    @Override
    public void afterPayTask(JSONObject params, TaskCallback callback) {

    }

    /**
     * Called by TaskLoader's loop. It stops the loop once no user with a uid is stored, so the
     * loop ends after logout. Otherwise it asks the server for paid orders and replays each one as
     * a pay event.
     */
    @Override
    public void runAdsTaskLoop() {
        UserInfoService userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        UserInfoModel userInfoModel = userInfoService.getUserInfo();
        if (userInfoModel == null || TextUtils.isEmpty(userInfoModel.uid)) {
            TaskLoader.instance.stopAdsTaskLoop();
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("event_type", TaskType.CONVERSION_PAY.name());
        buildCommonParameters(params);
        // Kept so the empty-data log can be matched to this request.
        final String requestId = UUID.randomUUID().toString();
        params.put("request_id", requestId);
        new AdsLoopModel().execute(params, new ResultCallback<String>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    // An empty or missing data array is logged once and ends the run.
                    if (dataArray == null || dataArray.length() == 0) {
                        tasksProvider.track("get_order_result", new TrackParams.Builder()
                                .put("code", "-1")
                                .put("message", "data is empty")
                                .put("request_id", requestId)
                                .build()
                        );
                        return;
                    }
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObj = dataArray.optJSONObject(i);
                        // Entries that are not JSON objects are skipped without any log.
                        if (dataObj == null) {
                            continue;
                        }
                        String orderId = dataObj.optString("order_id");
                        if (TextUtils.isEmpty(orderId)) {
                            tasksProvider.track("get_order_result", new TrackParams.Builder()
                                    .put("code", "-1")
                                    .put("message", "order_id is empty")
                                    .build());
                            continue;
                        }
                        // A missing status defaults to 1, so an entry without a status is treated
                        // as paid.
                        int status = dataObj.optInt("status", 1);  // 1 订单支付完成
                        if (status != 1) {
                            // 只处理 status 为 1 的订单，并且以 gift 类型上报
                            tasksProvider.track("get_order_result", new TrackParams.Builder()
                                    .put("code", String.valueOf(status))
                                    .put("message", "status is " + status)
                                    .put("order_no", orderId)
                                    .build()
                            );
                            continue;
                        }

                        String currency = dataObj.optString("currency");
                        int amount = dataObj.optInt("amount");
                        String media = dataObj.optString("media");
                        String pay_channel = dataObj.optString("pay_channel");

                        JSONObject dataJson = new JSONObject();
                        // The amount is read in hundredths and divided with integer division, so
                        // 1999 gives "19" and 50 gives "0".
                        dataJson.put("key_goods_golds", String.valueOf(amount / 100));
                        dataJson.put("key_goods_success", "true");
                        if (TextUtils.isEmpty(pay_channel)) {
                            // An empty pay_channel falls back to the flag-controlled default.
                            pay_channel = FeatureFlagWrapper.getString("gsc_ads_pay_channel", "quickpay_pay");
                        }
                        dataJson.put("key_goods_channel", pay_channel);
                        dataJson.put("key_goods_money_type", currency);
                        dataJson.put("key_goods_name", "Gold");
                        dataJson.put("key_goods_number", 1);
                        dataJson.put("key_goods_type", "gift");
                        dataJson.put("key_goods_id", orderId);
                        // The index is the entry's position in the server array, not a count of
                        // reported entries.
                        dataJson.put("key_goods_index", i);
                        dataJson.put("key_ad_media", media);
                        // Setting the flag to true makes prePayTask confirm this order with the
                        // server.
                        dataJson.put("key_ad_upload_isNew", true);

                        TaskLoader.instance.onPayEventInner(dataJson.toString(), null);
                        tasksProvider.track("get_order_result", new TrackParams.Builder()
                                .put("code", "1")
                                .put("message", "success")
                                .put("order_no", orderId)
                                .build()
                        );
                    }
                } catch (Throwable e) {
                    // A JSON error aborts the rest of the array; entries before it have already
                    // been reported.
                    tasksProvider.track("get_order_result", new TrackParams.Builder()
                            .put("code", "-1")
                            .put("message", e.getMessage())
                            .build()
                    );
                }
            }

            @Override
            public void onFailure(String error, int code) {
                tasksProvider.track("get_order_result", new TrackParams.Builder()
                        .put("code", String.valueOf(code))
                        .put("message", error)
                        .build()
                );
            }
        });
    }

    /**
     * Rebuilds an order from a stored delay-report entity and re-queries it as a pending order.
     * evalVals holds whole units and is multiplied back into hundredths, so "12" becomes 1200. A
     * non-integer string such as "12.5" makes Integer.parseInt throw NumberFormatException, which
     * is not caught here.
     */
    @Override
    public void updateOrderInfo(DelayReportEntity entity) {
        OrderReqModel orderReqModel = new OrderReqModel();
        orderReqModel.setMoney(Integer.parseInt(entity.getEvalVals()) * 100);
        orderReqModel.setCurrency(entity.getCurrency());
        orderReqModel.setProduct_name(entity.getProductName());
        orderReqModel.setOrigin_uid(entity.getUid());
        // Passing true adds pending_flag to the request and stops onFailure from reporting the
        // order directly.
        payTracker(CommonUtils.getApplication(), orderReqModel, entity.getOrderNo(), entity.getPayChannel(), true);
    }

    /**
     * Sends a named custom event. When a check is requested and a uid is known, each event is sent
     * at most once per user.
     */
    @Override
    public void onCustomEvent(String event, final JSONObject customParams, boolean needCheckEvent) {
        if(!TaskLoader.instance.isValidAdPackage()) {
            return;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }

        String userId = UpDataModel.getUid();
        // The event is sent directly when needCheckEvent is false or when there is no uid.
        if (!(needCheckEvent && !com.base.router.utils.TextUtils.isEmpty(userId))) {
            TaskLoader.instance.onCustomEvent(event, customParams, null);
        } else {
            if(appValidEventsManager == null) {
                // Created with the application context on first use.
                appValidEventsManager = new AppValidEventsManager(CommonUtils.getApplication());
            }
            // The event is recorded before it is sent, so a repeat call for the same event and
            // user sends nothing.
            if(!appValidEventsManager.isRecorded(event, userId)) {
                appValidEventsManager.record(event, userId);
                TaskLoader.instance.onCustomEvent(event, customParams, null);
            }
        }
    }

    @Override
    public void payTracker(Context context, OrderReqModel orderReqModel, String orderId, String payChannel) {
        // Overload for a normal payment; it is not a pending-order query.
        payTracker(context, orderReqModel, orderId, payChannel, false);
    }

    /**
     * Asks the server how to attribute a payment. Status 1 reports each returned value as a pay
     * event, status 0 drops the order, and status 2 stores a delayed report. Extra orders and a
     * clear-local-orders request in the same answer are then handled when the V2 task is enabled.
     */
    @Override
    public void payTracker(Context context, final OrderReqModel model, final String orderNo, final String payChannel, final boolean orderListQuery) {
        if(!TaskLoader.instance.isValidAdPackage() ) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("event_type", TaskType.CONVERSION_PAY.name());
        buildCommonParameters(param);
        param.put("order_no", orderNo);
        // event_val is in whole units by integer division, so 999 hundredths is sent as 9.
        param.put("event_val", model.getMoney() / 100);
        String requestId = UUID.randomUUID().toString();
        param.put("request_id", requestId);
        if (orderListQuery) {
            param.put("pending_flag", "true");
        }
        new AdsStrategyModel().execute(param, new ResultCallback<String>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject dataJson;
                    int status = jsonObject.optInt("status");
                    String uid = jsonObject.optString("uid");
                    String returnOrderNo = jsonObject.optString("order_no");
                    // The server may return a different order number; if it returns none, the
                    // local one is used.
                    if (TextUtils.isEmpty(returnOrderNo)) {
                        returnOrderNo = orderNo;
                    }
                    HashMap<String, String> params = TrackParams.builder()
                            .put("order_no", returnOrderNo)
                            .put("remote_uid", uid)
                            .put("status", String.valueOf(status))
                            .build();
                    // Status 1 reports each value in event_vals as a separate pay event indexed by
                    // position. The local order number is deleted even when the array is empty.
                    if (status == 1) {
                        //订单激活
                        JSONArray eventVals = jsonObject.optJSONArray("event_vals");
                        if (eventVals != null && eventVals.length() > 0) {
                            for (int i = 0; i < eventVals.length(); i++) {
                                dataJson = new JSONObject();
                                dataJson.put("key_goods_golds", eventVals.optString(i));
                                dataJson.put("key_goods_success", "true");
                                dataJson.put("key_goods_channel", payChannel);
                                dataJson.put("key_goods_money_type", model.getCurrency());
                                dataJson.put("key_goods_name", model.getProduct_name());
                                dataJson.put("key_goods_number", 1);
                                dataJson.put("key_goods_type", "gift");
                                dataJson.put("key_goods_id", returnOrderNo);
                                dataJson.put("key_goods_index", i);
                                TaskLoader.instance.onPayEvent(dataJson.toString(), null);
                            }
                        }
                        TaskLoader.instance.deleteOrderNo(returnOrderNo);
                        EventTracker.track("ads_page", "pay_tracker_success", params);
                    } else if (status == 0) {
                        EventTracker.track("ads_page", "pay_tracker_no_report", params);
                        TaskLoader.instance.deleteOrderNo(returnOrderNo);
                    } else if (status == 2) {
                        // Status 2 keeps only the first value of event_vals. If the array is
                        // empty, the failure is logged and the local amount in whole units is used
                        // instead; for example, 4999 gives "49".
                        JSONArray jsonArray = jsonObject.optJSONArray("event_vals");
                        String evalVals;
                        if (jsonArray != null && jsonArray.length() != 0) {
                            evalVals = jsonArray.getString(0);
                        } else {
                            params.put("error", "event_vals_empty");
                            EventTracker.track("ads_page", "pay_tracker_delay_report_failed", params);
                            evalVals = String.valueOf(model.getMoney() / 100);
                        }
                        // optLong returns 0 when next_query_timestamp is missing.
                        long reportTime = jsonObject.optLong("next_query_timestamp");
                        // The argument order follows the DelayReportEntity constructor. The
                        // channel comes from getCurrentAdChannelId and the uid from the order
                        // model.
                        DelayReportEntity entity = new DelayReportEntity(returnOrderNo,
                                getCurrentAdChannelId(),
                                model.getOrigin_uid(),
                                TaskType.CONVERSION_PAY.name(),
                                UpDataModel.getGame_id(),
                                reportTime,
                                payChannel,
                                evalVals,
                                model.getCurrency(),
                                model.getProduct_name());
                        // TaskLoader stores or replaces this entity; updateOrderInfo turns such an
                        // entity back into a pending payTracker call.
                        TaskLoader.instance.insertOrUpdateDelayReport(entity);
                        params.put("next_query_timestamp", String.valueOf(reportTime));
                        EventTracker.track("ads_page", "pay_tracker_delay", params);
                    }

                    // When a TasksProvider exists and the V2 task is off, extra orders and
                    // clear_local_order are ignored. A null tasksProvider does not stop
                    // processing.
                    if (null != tasksProvider && !tasksProvider.enableV2Task()) {
                        return;
                    }

                    JSONArray extraOrderInfo = jsonObject.optJSONArray("extra_order_info");
                    if (extraOrderInfo != null && extraOrderInfo.length() > 0) {
                        for (int i = 0; i < extraOrderInfo.length(); i++) {
                            JSONObject item = extraOrderInfo.optJSONObject(i);
                            // This local orderNo shadows the method parameter; every event in this
                            // loop refers to the extra order.
                            String orderNo = item.optString("order_no");
                            JSONArray jsonArray = item.optJSONArray("event_vals");
                            if (jsonArray != null && jsonArray.length() != 0) {
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    String eventVal = jsonArray.optString(j);
                                    dataJson = new JSONObject();
                                    dataJson.put("key_goods_golds", eventVal);
                                    dataJson.put("key_goods_success", "true");
                                    dataJson.put("key_goods_channel", payChannel);
                                    dataJson.put("key_goods_money_type", model.getCurrency());
                                    dataJson.put("key_goods_name", "Gold");
                                    dataJson.put("key_goods_number", 1);
                                    dataJson.put("key_goods_type", "gift");
                                    dataJson.put("key_goods_id", orderNo);
                                    dataJson.put("key_goods_index", j);
                                    // Each log gets its own copy of params, so the per-extra
                                    // fields do not leak into the shared map.
                                    Map<String, String> extraOrderParams = new HashMap<>(params);
                                    extraOrderParams.put("extra_order_no", orderNo);
                                    extraOrderParams.put("extra_index", String.valueOf(j));
                                    extraOrderParams.put("extra_val", eventVal);
                                    EventTracker.track("ads_page", "pay_track_extra", extraOrderParams);
                                    TaskLoader.instance.onPayEvent(dataJson.toString(), null);
                                }
                                // A local extra order is deleted only after its values were
                                // reported; one with no values is logged and kept.
                                TaskLoader.instance.deleteOrderNo(orderNo);
                            } else {
                                Map<String, String> extraOrderParams = new HashMap<>(params);
                                extraOrderParams.put("extra_order_no", orderNo);
                                EventTracker.track("ads_page", "pay_tracker_extra_empty", extraOrderParams);
                            }
                        }
                    }
                    // Clearing deletes every local order for the uid, preferring the uid returned
                    // by the server over the local one.
                    boolean clear_order = jsonObject.optBoolean("clear_local_order");
                    if (clear_order) {
                        String realUid = TextUtils.isEmpty(uid) ? UpDataModel.getUid() : uid;
                        TaskLoader.instance.deleteByUid(realUid);
                        params.put("clear_local_order", "true");
                        EventTracker.track("ads_page", "pay_track_clear", params);
                    }
                } catch (Throwable e) {
                    // Any parse or put error is routed to onFailure with code -1.
                    onFailure(e.getMessage(), -1);
                }
            }

            // Logs the failure. For a normal payment it then falls back to reporting the full
            // local amount as a single pay event.
            @Override
            public void onFailure(String error, int code) {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("order_no", orderNo);
                    params.put("message", error);
                    params.put("is_query_timer", String.valueOf(orderListQuery));
                    EventTracker.track("ads_page", "pay_track_loop_error", params);

                    // Pending queries from updateOrderInfo are only logged, never reported
                    // directly.
                    if (orderListQuery) {
                        return;
                    }
                    // For example, money 4999 is reported as golds "49" under the order number
                    // passed in.
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("key_goods_golds", String.valueOf(model.getMoney() / 100));
                    dataJson.put("key_goods_success", "true");
                    dataJson.put("key_goods_channel", payChannel);
                    dataJson.put("key_goods_money_type", model.getCurrency());
                    dataJson.put("key_goods_name", model.getProduct_name());
                    dataJson.put("key_goods_number", 1);
                    dataJson.put("key_goods_type", "gift");
                    dataJson.put("key_goods_id", orderNo);
                    TaskLoader.instance.onPayEvent(dataJson.toString(), null);
                } catch (Throwable e) {

                }
            }
        });
    }
}
