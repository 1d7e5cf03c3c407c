/*
 * Entry of an ad SDK package: the class named by the manifest meta-data sdk_ad_task_impl
 * implements it and receives the events to report.
 */
package com.base.ibasetask;

import android.app.Activity;
import android.content.Context;

import com.base.ibasetask.callback.TaskCallback;
import com.base.ibasetask.callback.TrackProvider;

import org.json.JSONObject;

public interface ITaskProvider {
    void init(Context context, Activity activity, JSONObject developerInfo, ConfigProvider configProvider, TrackProvider trackProvider, TaskCallback taskCallback);

    void onFirstLoginEvent(JSONObject parameters, TaskCallback callback);

    void onLoginEvent(JSONObject parameters, TaskCallback callback);

    void onPayEvent(JSONObject parameters, TaskCallback callback);

    void onCustomEvent(String event, JSONObject customParams, TaskCallback callback);

    void setUniqueID(String uniqueID, TaskCallback callback);

    boolean isValidAdPackage();

    String getSecondaryChannel(Context context);
}
