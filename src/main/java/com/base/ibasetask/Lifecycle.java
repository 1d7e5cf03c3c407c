/*
 * Whether the app is in the foreground: counts the application's started activities.
 */
package com.base.ibasetask;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Counts activities that are between onActivityStarted and onActivityStopped, and registers itself
 * as soon as it is built. Activities already started before construction are never counted, so
 * isForeground can be false while one of them is visible.
 */
public class Lifecycle implements Application.ActivityLifecycleCallbacks {
    private int startedActivities;

    public Lifecycle(Context context) {
        // An Activity or Service context is swapped for its application context. If neither that
        // nor the context itself is an Application, nothing is registered and isForeground stays
        // false.
        Context application = context instanceof Application ? context : context.getApplicationContext();
        if (application instanceof Application) {
            ((Application) application).registerActivityLifecycleCallbacks(this);
        }
    }

    public boolean isForeground() {
        // With two started activities, switching from one to the other still gives true, because
        // the count never reaches zero in between.
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stops for activities that were started before registration are ignored here, so the
        // count never goes negative.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
