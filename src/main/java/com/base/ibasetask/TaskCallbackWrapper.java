/*
 * Passes task results on to the caller's callback, which may be null: results then go nowhere.
 */
package com.base.ibasetask;

import com.base.ibasetask.callback.TaskCallback;

import org.json.JSONObject;

public class TaskCallbackWrapper implements TaskCallback {
    private final TaskCallback callback;

    public TaskCallbackWrapper(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTaskSuccess(String event, JSONObject eventParams) {
        if (callback != null) {
            callback.onTaskSuccess(event, eventParams);
        }
    }

    @Override
    public void onTaskFailed(String event, JSONObject eventParams, Throwable e) {
        if (callback != null) {
            callback.onTaskFailed(event, eventParams, e);
        }
    }
}
