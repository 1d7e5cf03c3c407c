/*
 * Listens to the APM plugins of the application: logs each plugin as it is initialised, started
 * and stopped, so the plugin states of a run can be followed in the log.
 */
package com.calvalio.pub.pluginlistener;

import android.app.Application;
import android.util.Log;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;

public class ApmPatchListener implements PluginListener {
    private static final String TAG = "ApmPatchListener";
    private final Application application;

    public ApmPatchListener(Application application) {
        this.application = application;
    }

    @Override
    public void onInit(Plugin plugin) {
        Log.i(TAG, application.getPackageName() + " init " + plugin.getTag());
    }

    @Override
    public void onStart(Plugin plugin) {
        Log.i(TAG, application.getPackageName() + " start " + plugin.getTag());
    }

    @Override
    public void onStop(Plugin plugin) {
        Log.i(TAG, application.getPackageName() + " stop " + plugin.getTag());
    }
}
