/*
 * The ad task library as the SDK sees it: an ITaskProvider that also queues pay reports, runs the
 * order loop, keeps delayed order reports and holds the business side.
 */
package com.base.ibasetask;

import android.content.Context;

import com.base.ibasetask.callback.AdsTaskLoopCallback;
import com.base.ibasetask.callback.TaskCallback;
import com.base.ibasetask.dao.DelayReportEntity;

public interface ITaskProviderV3 extends ITaskProvider {
    void applicationAttach(Context base);

    void onPayEvent(String jsonString, TaskCallback taskCallback);

    BusinessProvider getBusinessProvider();

    void setBusinessProvider(BusinessProvider businessProvider);

    Lifecycle getLifecycle();

    void startAdsTaskLoop(long interval, AdsTaskLoopCallback adsTaskLoopCallback);

    void stopAdsTaskLoop();

    void startDelayReportTask();

    void insertOrUpdateDelayReport(DelayReportEntity delayReportEntity);

    void deleteByUid(String uid);

    void deleteOrderNo(String orderNo);
}
