/*
 * Acts as a single shared front end that loads an ad task provider class named in the app's
 * manifest metadata, then forwards login, custom, unique-ID and pay events to it. Calls made
 * before init finishes are held in taskQueue and replayed in order by init; after that they run at
 * once on the caller's thread while isValidAdPackage holds. Pay events take a longer path: they
 * are stored as strings in a module report queue, whose reporter later calls onReport on a
 * one-thread executor. That call blocks until onPayEventInner's chain finishes, and the chain can
 * pass through prePayTask, a tracking call, the provider and afterPayTask. Delay-report storage
 * and an ads loop are handled here too and share the same providers.
 */
package com.base.ibasetask;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.base.ibasetask.callback.AdsTaskLoopCallback;
import com.base.ibasetask.callback.TaskCallback;
import com.base.ibasetask.callback.TrackProvider;
import com.base.ibasetask.dao.DelayReportEntity;
import com.base.ibasetask.dao.DelayToReport;
import com.base.ibasetask.looper.AdsLooper;
import com.base.ibasetask.utils.Utils;
import com.calvalio.base.tsm.TaskReportQueue;
import com.calvalio.base.tsm.TaskReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class TaskLoader implements ITaskProviderV3 {

    /**
     * Shared instance; attachTaskProvider always sets the provider on this object, whichever
     * instance it is called on.
     */
    public static final TaskLoader instance = new TaskLoader();

    public static final String MANIFEST_PLACE_HOLDER = "sdk_ad_task_impl";

    public static final String MODULE_NAME = "AD_TASKS";

    /**
     * A single worker thread, so pay reports submitted from onReport run one at a time; threads
     * are named AD_1, AD_2 and so on as the factory creates them.
     */
    public static ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1, new ThreadFactory() {
        int count = 1;

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AD_" + (count++));
        }
    });

    /**
     * Holds Runnables posted before isInit turns true; init drains it in FIFO order under the same
     * lock postAndCheck uses.
     */
    public Queue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
    public AtomicBoolean isInit = new AtomicBoolean(false);
    public ITaskProvider taskProvider;
    public TrackProvider trackProvider;
    public BusinessProvider businessProvider;
    public ConfigProvider configProvider = new DefaultConfigProvider();
    public AdsLooper adsLooper;
    public AdsTaskLoopCallback adsTaskLoopCallback;
    /**
     * Three states: -1 before any load or when the manifest value is empty, 1 once the manifest
     * class was loaded and instantiated without throwing, 0 if that threw.
     */
    public final AtomicInteger isAdPackage = new AtomicInteger(-1);
    public DelayToReport delayToReport;
    public Lifecycle lifecycle;

    @Override
    public void applicationAttach(Context base) {
        // AdsLooper receives this lifecycle, so it gets null if attach has not run before
        // startAdsTaskLoop.
        lifecycle = new Lifecycle(base);
    }

    /**
     * 初始化一个Manager
     */
    private void initTaskManager(final Context context) {
        // The upload delay and retention come from the current configProvider, so init must assign
        // the field before calling this method. The reporter's Future yields true only when the
        // pay chain ended in onTaskSuccess.
        TaskReportQueue.forModule(MODULE_NAME).init(context, configProvider.delayToUploadSeconds(), configProvider.maxSaveDays(), new TaskReporter() {
            @Override
            public Future<Boolean> onReport(final String content) {
                return scheduledExecutorService.submit(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        AtomicBoolean result = new AtomicBoolean(false);
                        // Skips the pay chain and reports false when init has not finished or the
                        // package is not valid.
                        if (!isInit.get() || !isValidAdPackage()) {
                            return false;
                        }

                        // The latch turns the callback chain into a blocking result on the
                        // executor thread. Because isInit is true here, postAndCheck runs the task
                        // on this same thread. await has no timeout, so the worker waits until one
                        // of the two callbacks fires.
                        CountDownLatch countDownLatch = new CountDownLatch(1);
                        onPayEventInner(content, new TaskCallback() {
                            @Override
                            public void onTaskSuccess(String event, final JSONObject eventParams) {
                                result.set(true);
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onTaskFailed(String event, final JSONObject eventParams, final Throwable e) {
                                result.set(false);
                                countDownLatch.countDown();
                            }
                        });
                        countDownLatch.await();
                        // Tracks the outcome, e.g. {"result":true}, under ad_event_result;
                        // tracking errors are swallowed so they cannot change the returned value.
                        if (trackProvider != null){
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("result",result.get());
                                trackProvider.track("ad_event_result",jsonObject);
                            }catch (Throwable ignore){}

                        }

                        return result.get();
                    }
                });
            }
        });
    }

    /**
     * Before init, a task is queued with no validity check. After init, it runs on the caller's
     * thread only when isValidAdPackage is true and is otherwise dropped with no callback. The
     * lock keeps a post from landing between the drain and isInit.set(true).
     */
    private void postAndCheck(Runnable task) {
        synchronized (this) {
            if (!isInit.get()) {
                taskQueue.add(task);
            } else {
                if (isValidAdPackage()) {
                    task.run();
                }
            }
        }
    }

    @Override
    public void init(Context context, Activity activity, JSONObject developerInfo, ConfigProvider configProvider, TrackProvider trackProvider, TaskCallback taskCallback) {
        // Without a loaded provider, init returns silently, isInit stays false and queued tasks
        // remain.
        tryParseAdPackages(context);
        if (taskProvider == null) {
            return;
        }
        // From here on, the provider and the catch block report through the wrapper.
        taskCallback = new TaskCallbackWrapper(taskCallback);
        if (configProvider != null) {
            this.configProvider = configProvider;
        }

        // Tests the configProvider argument; when it is null this check is skipped. When it
        // rejects the package, pending tasks are discarded and isInit stays false.
        if (configProvider != null && !configProvider.isValidAdPackage()) {
            taskQueue.clear();
            return;
        }
        try {
            this.trackProvider = trackProvider;
            if (this.trackProvider == null) {
                this.trackProvider = new DefaultTrackProvider();
            }
            // Only the first successful pass initialises. A later call still replaces
            // trackProvider and configProvider but does not re-run provider init. If
            // taskProvider.init throws, isInit stays false and the queue keeps its tasks, so a
            // later init call tries again.
            if (!isInit.get()) {
                delayToReport = new DelayToReport(context);
                taskProvider.init(context, activity, developerInfo, this.configProvider, this.trackProvider, taskCallback);
                initTaskManager(context);
                // Queued tasks run here on the init caller's thread without the validity check
                // postAndCheck applies after init. A task that posts again on this thread lands in
                // the queue and is picked up by the same loop.
                synchronized (this) {
                    Runnable task;
                    while (!taskQueue.isEmpty()) {
                        task = taskQueue.poll();
                        if (task != null) {
                            task.run();
                        }
                    }
                    isInit.set(true);
                }
            }
        } catch (Throwable e) {
            taskCallback.onTaskFailed(TaskType.INIT.name(), developerInfo, e);
        }
    }

    /**
     * Last step of the pay chain. The provider gets the enriched jsonObject, while the caller's
     * wrapper receives parameters, the params handed back by tracking, not the provider's
     * eventParams. On success, afterPayTask runs if a loop callback is set, and its result
     * callbacks do nothing.
     */
    private void realPayEvent(final JSONObject parameters, final JSONObject jsonObject,final TaskCallbackWrapper taskCallbackWrapper) {
        taskProvider.onPayEvent(jsonObject, new TaskCallback() {
            @Override
            public void onTaskSuccess(String event, final JSONObject eventParams) {
                taskCallbackWrapper.onTaskSuccess(event, parameters);
                if (adsTaskLoopCallback != null) {
                    adsTaskLoopCallback.afterPayTask(jsonObject, new TaskCallback() {
                        @Override
                        public void onTaskSuccess(String event, final JSONObject eventParams) {

                        }

                        @Override
                        public void onTaskFailed(String event, final JSONObject eventParams, final Throwable e) {

                        }
                    });
                }
            }

            @Override
            public void onTaskFailed(String event, final JSONObject eventParams, final Throwable e) {
                taskCallbackWrapper.onTaskFailed(event, parameters, e);
            }
        });
    }

    /**
     * The tracking outcome does not gate the payment: both branches go on to realPayEvent with
     * whatever params the track provider passed back.
     */
    private void trackPayEvent(final JSONObject parameters, final JSONObject jsonObject, final TaskCallbackWrapper taskCallbackWrapper) {
        trackProvider.trackWithCallback(TaskType.CONVERSION_PAY.name(), parameters, new TaskCallback() {
            @Override
            public void onTaskSuccess(String event, final JSONObject eventParams) {
                realPayEvent(eventParams, jsonObject, taskCallbackWrapper);
            }

            @Override
            public void onTaskFailed(String event, final JSONObject eventParams, final Throwable e) {
                realPayEvent(eventParams, jsonObject, taskCallbackWrapper);
            }
        });
    }

    @Override
    public void onFirstLoginEvent(final JSONObject parameters, final TaskCallback callback) {
        postAndCheck(new Runnable() {
            @Override
            public void run() {
                TaskCallbackWrapper taskCallbackWrapper = new TaskCallbackWrapper(callback);
                try {
                    // The provider is called before tracking. An exception from either becomes a
                    // CONVERSION_LOGIN failure, and tracking passes no callback.
                    taskProvider.onFirstLoginEvent(parameters, taskCallbackWrapper);
                    trackProvider.trackWithCallback(TaskType.CONVERSION_LOGIN.name(), parameters, null);
                } catch (Throwable e) {
                    taskCallbackWrapper.onTaskFailed(TaskType.CONVERSION_LOGIN.name(), parameters, e);
                }
            }
        });
    }

    @Override
    public void onLoginEvent(final JSONObject parameters, final TaskCallback callback) {
        postAndCheck(new Runnable() {
            @Override
            public void run() {
                TaskCallbackWrapper taskCallbackWrapper = new TaskCallbackWrapper(callback);
                try {
                    taskProvider.onLoginEvent(parameters, taskCallbackWrapper);
                    trackProvider.trackWithCallback(TaskType.REAL_LOGIN.name(), parameters, null);
                } catch (Throwable e) {
                    // These errors arise when the loaded provider class lacks the called method;
                    // the task then ends without notifying the callback.
                    if (e instanceof AbstractMethodError || e instanceof NoSuchMethodError) {
                        return;
                    }
                    taskCallbackWrapper.onTaskFailed(TaskType.REAL_LOGIN.name(), parameters, e);
                }
            }
        });
    }

    @Override
    public void onPayEvent(final JSONObject jsonArray, final TaskCallback taskCallback) {
        // Handed to the task manager; it is reported later through onReport -> onPayEventInner
        if (jsonArray != null) {
            // The event is kept as text; the report queue later hands it to onReport. A null
            // object is ignored.
            TaskReportQueue.forModule(MODULE_NAME).add(jsonArray.toString());
        }
    }

    @Override
    public void onPayEvent(final String jsonString, final TaskCallback taskCallback) {
        try {
            // A parse failure goes to the callback with null params; a null callback is allowed.
            onPayEvent(new JSONObject(jsonString), taskCallback);
        } catch (Throwable throwable) {
            if (taskCallback != null) {
                taskCallback.onTaskFailed(TaskType.CONVERSION_PAY.name(), null, throwable);
            }
        }
    }

    public void onPayEventInner(final String jsonString, final TaskCallback taskCallback) {
        postAndCheck(new Runnable() {
            @Override
            public void run() {
                final TaskCallbackWrapper taskCallbackWrapper = new TaskCallbackWrapper(taskCallback);
                try {
                    // Parsed twice so that the defaults go into an independent copy. For input
                    // {"amount":1}, jsonObject gains key_goods_name "Gold" and a random UUID
                    // key_goods_id, while eventParams stays {"amount":1}, and that is what
                    // tracking gets when no loop callback is set.
                    final JSONObject eventParams = new JSONObject(jsonString);
                    final JSONObject jsonObject = new JSONObject(eventParams.toString());
                    try {
                        if (!jsonObject.has("key_goods_name")){
                            jsonObject.put("key_goods_name","Gold");
                        }
                        if (!jsonObject.has("key_goods_id")){
                            jsonObject.put("key_goods_id", UUID.randomUUID().toString());
                        }
                    } catch (Throwable ignore) {

                    }

                    // With a loop callback, the params prePayTask returns become the tracking
                    // params; its failure ends the chain with an empty JSON object.
                    if (adsTaskLoopCallback != null) {
                        adsTaskLoopCallback.prePayTask(jsonObject, new TaskCallback() {
                            @Override
                            public void onTaskSuccess(String event, final JSONObject eventParams) {
                                trackPayEvent(eventParams, jsonObject, taskCallbackWrapper);
                            }

                            @Override
                            public void onTaskFailed(String event, final JSONObject eventParams, final Throwable e) {
                                taskCallbackWrapper.onTaskFailed(TaskType.CONVERSION_PAY.name(), new JSONObject(), e);
                            }
                        });
                    } else {
                        trackPayEvent(eventParams, jsonObject, taskCallbackWrapper);
                    }
                } catch (Throwable throwable) {
                    // Parse errors and exceptions thrown synchronously by the steps above end
                    // here, reported with an empty object rather than the input.
                    taskCallbackWrapper.onTaskFailed(TaskType.CONVERSION_PAY.name(), new JSONObject(), throwable);
                }
            }
        });
    }

    @Override
    public void onCustomEvent(final String event, final JSONObject customParams, final TaskCallback callback) {
        postAndCheck(new Runnable() {
            @Override
            public void run() {
                TaskCallbackWrapper taskCallbackWrapper = new TaskCallbackWrapper(callback);
                try {
                    taskProvider.onCustomEvent(event, customParams, taskCallbackWrapper);
                } catch (Throwable e) {
                    // The failure keeps the caller's event name and params.
                    taskCallbackWrapper.onTaskFailed(event, customParams, e);
                }
            }
        });
    }

    @Override
    public void setUniqueID(final String uniqueID, final TaskCallback callback) {
        postAndCheck(new Runnable() {
            @Override
            public void run() {
                TaskCallbackWrapper taskCallbackWrapper = new TaskCallbackWrapper(callback);
                try {
                    taskProvider.setUniqueID(uniqueID, taskCallbackWrapper);
                } catch (Throwable e) {
                    // The failure is reported under the literal event name "setUniqueID" with null
                    // params.
                    taskCallbackWrapper.onTaskFailed("setUniqueID", null, e);
                }
            }
        });
    }

    @Override
    public boolean isValidAdPackage() {
        // All four must hold, so this is false before a provider is loaded and also when either
        // provider rejects the package.
        return configProvider != null && configProvider.isValidAdPackage() && taskProvider != null && taskProvider.isValidAdPackage();
    }

    @Override
    public BusinessProvider getBusinessProvider() {
        // Each call made while no provider is set tracks the miss and returns null.
        if (businessProvider == null) {
            track("ad_track_not_set_business_provider", null);
        }
        return businessProvider;
    }


    @Override
    public String getSecondaryChannel(Context context) {
        try {
            // This can load the provider before init, so the channel can be read early; any error
            // yields null.
            tryParseAdPackages(context);
            if (taskProvider != null) {
                return taskProvider.getSecondaryChannel(context);
            }
        } catch (Throwable e) {

        }
        return null;
    }

    @Override
    public void setBusinessProvider(final BusinessProvider businessProvider) {
        // Ignored unless a provider class was loaded (state 1); both -1 and 0 drop it.
        if (isAdPackage.get() < 1) {
            return;
        }
        this.businessProvider = businessProvider;
    }


    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    // 广告的SDK子包的入口类一定要继承ITaskProvider，并实现其中的接口
    private void tryParseAdPackages(Context context) {
        try {
            // Loads the class only while taskProvider is null. Any throw, including a missing
            // class, sets state 0 and leaves taskProvider null.
            if (taskProvider == null) {
                String taskManager = Utils.readMetaAsString(context, MANIFEST_PLACE_HOLDER);
                if (!TextUtils.isEmpty(taskManager)) {
                    Class clazz = Class.forName(taskManager);
                    attachTaskProvider(clazz);
                    isAdPackage.set(1);
                }
            }
        } catch (Throwable e) {
            isAdPackage.set(0);
        }
    }

    public void attachTaskProvider(Class clazz) throws Throwable {
        // Needs an accessible no-arg constructor; an object that does not implement ITaskProvider
        // is dropped without error, yet the caller still records state 1.
        Object object = clazz.newInstance();
        if (object instanceof ITaskProvider) {
            instance.setTaskProvider((ITaskProvider) object);
        }
    }

    public void setTaskProvider(ITaskProvider taskProvider) {
        this.taskProvider = taskProvider;
    }

    @Override
    public void startAdsTaskLoop(long interval, AdsTaskLoopCallback adsTaskLoopCallback) {
        // The old loop is always stopped first, so adsLooper is null here and a new looper is
        // always built. The stored callback lets the pay chain call prePayTask and afterPayTask.
        stopAdsTaskLoop();
        if (adsLooper == null) {
            this.adsTaskLoopCallback = adsTaskLoopCallback;
            adsLooper = new AdsLooper(interval, adsTaskLoopCallback, lifecycle);
            adsLooper.start();
        }
    }

    @Override
    public void stopAdsTaskLoop() {
        try {
            if (adsLooper != null) {
                adsLooper.close();
            }
        } catch (Throwable e) {
        }
        // Cleared even if close throws, so later pay events no longer use the old loop callback.
        adsLooper = null;
        adsTaskLoopCallback = null;
    }


    @Override
    public void startDelayReportTask() {
        // The flag is tracked as a string, e.g. "false", before the early return. delayToReport
        // exists only after init's first pass, so before that the query is skipped.
        boolean enableV2Task = configProvider.enableV2Task();
        track("ad_delay_report_task_start", new HashMap<String, String>() {{
            put("enable_v2_task", String.valueOf(enableV2Task));
        }});
        if (!enableV2Task) {
            return;
        }
        if (delayToReport != null) {
            delayToReport.queryForCurrentUid(true);
        }
    }

    @Override
    public void insertOrUpdateDelayReport(DelayReportEntity delayReportEntity) {
        try {
            if (delayToReport != null) {
                delayToReport.insertOrUpdate(delayReportEntity);
            }
        } catch (Throwable throwable) {
            // Failure details are the entity's fields plus error_msg.
            Map<String, String> map = new HashMap<>(delayReportEntity.toMap());
            map.put("error_msg", throwable.getMessage());
            track("ad_delay_report_insert_update_failed", map);
        }
    }

    @Override
    public void deleteByUid(String orderNo) {
        try {
            if (delayToReport != null) {
                delayToReport.deleteByUid(orderNo);
            }
        } catch (Throwable throwable) {
            // The value is logged under "uid"; deleteOrderNo logs the same kind of argument under
            // "order_no".
            Map<String, String> map = new HashMap<>();
            map.put("uid", orderNo);
            map.put("error_msg", throwable.getMessage());
            track("ad_delay_report_delete_by_uid_failed", map);
        }
    }

    @Override
    public void deleteOrderNo(String orderNo) {
        try {
            if (delayToReport != null) {
                delayToReport.delete(orderNo);
            }
        } catch (Throwable throwable) {
            Map<String, String> map = new HashMap<>();
            map.put("order_no", orderNo);
            map.put("error_msg", throwable.getMessage());
            track("ad_delay_report_delete_order_no_failed", map);
        }
    }

    public void track(String tag, Map<String, String> map) {
        // Nothing is tracked until init assigns trackProvider, so earlier events are dropped.
        if (trackProvider != null) {
            trackProvider.track(tag, map);
        }
    }
}
