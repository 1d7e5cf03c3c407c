/*
 * Keeps the host application and the activities the SDK works on: the host activity given to
 * init, and the current (last resumed) activity, recorded by the lifecycle callbacks. Activities
 * are held weakly so that a finished one can be collected.
 */
package com.calvalio.base.utils;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

public class CommonUtils {
    private static Application application;
    private static WeakReference<Activity> hostActivity = new WeakReference<>(null);
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void setHostActivity(Activity activity) {
        hostActivity = new WeakReference<>(activity);
    }

    /**
     * The activity recorded as current; before any has been recorded (or after it was cleared),
     * the host activity given to init.
     */
    public static Activity getCurrentActivity() {
        Activity activity = currentActivity.get();
        return activity != null ? activity : hostActivity.get();
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /** The activity that was resumed last; it is not cleared when that activity is destroyed. */
    public static Activity getResumedActivity() {
        return resumedActivity.get();
    }

    public static void setResumedActivity(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }
}
