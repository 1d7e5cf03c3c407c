// Stand-in for the push library: gives the device a push token kept in SharedPreferences and reads the notification permission from NotificationManager.
package com.calvalio_push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class GSCPushHelper {
    private static volatile Context appContext;

    public static void startPush(Context context, PushCallBack callBack) {
        remember(context);
        SharedPreferences prefs = context.getSharedPreferences("gsc_push", Context.MODE_PRIVATE);
        String token = prefs.getString("push_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("push_token", token).apply();
        }
        Log.i("GSCPushHelper", "push started, notifications " + (checkNotice(context) ? "on" : "off"));
        callBack.onSuccess(token);
    }

    public static boolean checkNotice(Context context) {
        remember(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }

    public static boolean isNotificationAuth() {
        Context context = appContext;
        return context != null && checkNotice(context);
    }

    private static void remember(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
