/*
 * Result of one ad task: the event name and its parameters, with the cause on failure.
 */
package com.base.ibasetask.callback;

import org.json.JSONObject;

public interface TaskCallback {
    void onTaskSuccess(String event, JSONObject eventParams);

    void onTaskFailed(String event, JSONObject eventParams, Throwable e);
}
