/*
 * Hands tags, user info and the user id to the CrashSight crash reporter. The reporter is not
 * bundled, so the values are kept here (a later value replaces an earlier one under the same key)
 * and logged.
 */
package com.calvalio.crashsight;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CrashSightHelper {
    private static final String TAG = "CrashSightHelper";
    private static final Map<String, String> tags = new HashMap<>();
    private static final Map<String, String> userInfo = new HashMap<>();
    private static String userId;

    public static synchronized void setTags(Map<String, String> values) {
        if (values != null) {
            tags.putAll(values);
        }
        Log.i(TAG, "tags " + tags);
    }

    public static synchronized void setUserInfo(Map<String, String> values) {
        if (values != null) {
            userInfo.putAll(values);
        }
        Log.i(TAG, "user info " + userInfo);
    }

    public static synchronized void setUserId(String id) {
        userId = id;
        Log.i(TAG, "user id " + userId);
    }
}
