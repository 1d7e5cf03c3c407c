// Stand-in for an ad SDK package (the class a game names in the meta-data sdk_ad_task_impl): reads the package's ad channel info from the meta-data ad_channel_info and hands each conversion event to the SDK's tracking, then answers success.
package com.adsdk.conversion;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.base.ibasetask.ConfigProvider;
import com.base.ibasetask.ITaskProvider;
import com.base.ibasetask.callback.TaskCallback;
import com.base.ibasetask.callback.TrackProvider;

import org.json.JSONObject;

/**
 * Each event is tracked as ad_sdk_ plus its name once init has stored a TrackProvider, with null
 * parameters sent as an empty object, then reported as a success to the given callback;
 * setUniqueID does nothing.
 */
public class ConversionTaskProvider implements ITaskProvider {
    private TrackProvider trackProvider;

    @Override
    public void init(Context context, Activity activity, JSONObject developerInfo, ConfigProvider configProvider, TrackProvider trackProvider, TaskCallback taskCallback) {
        this.trackProvider = trackProvider;
    }

    @Override
    public void onFirstLoginEvent(JSONObject parameters, TaskCallback callback) {
        report("first_login", parameters, callback);
    }

    @Override
    public void onLoginEvent(JSONObject parameters, TaskCallback callback) {
        report("login", parameters, callback);
    }

    @Override
    public void onPayEvent(JSONObject parameters, TaskCallback callback) {
        report("pay", parameters, callback);
    }

    @Override
    public void onCustomEvent(String event, JSONObject customParams, TaskCallback callback) {
        report(event, customParams, callback);
    }

    @Override
    public void setUniqueID(String uniqueID, TaskCallback callback) {
    }

    @Override
    public boolean isValidAdPackage() {
        return true;
    }

    @Override
    public String getSecondaryChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("ad_channel_info");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private void report(String event, JSONObject parameters, TaskCallback callback) {
        if (trackProvider != null) {
            trackProvider.track("ad_sdk_" + event, parameters == null ? new JSONObject() : parameters);
        }
        if (callback != null) {
            callback.onTaskSuccess(event, parameters);
        }
    }
}
