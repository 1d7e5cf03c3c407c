/*
 * The host's Instrumentation once the framework is hooked: an activity start is redirected by the
 * installed-plugin manager (a plugin component becomes a host stub carrying target.package and
 * target.activity), and a stub being created becomes that plugin activity, made by the plugin's
 * class loader. It takes over the state of the host's Instrumentation (its thread, contexts and
 * monitors) and leaves the finish of the instrumentation to the host's own.
 */
package com.base.bgcplugin.framework;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class PluginInstrumentation extends Instrumentation {
    private final Instrumentation host;
    private final InstalledPluginManager manager;

    public PluginInstrumentation(Instrumentation host, InstalledPluginManager manager) throws IllegalAccessException {
        this.host = host;
        this.manager = manager;
        for (Field state : Instrumentation.class.getDeclaredFields()) {
            if (!Modifier.isStatic(state.getModifiers())) {
                state.setAccessible(true);
                state.set(this, state.get(host));
            }
        }
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent intent, int requestCode, Bundle options) {
        manager.transformIntent(intent);
        manager.markIntentIfNeeded(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        String pluginActivity = intent == null ? null : intent.getStringExtra("target.activity");
        if (className.startsWith(StubActivityInfo.STUB_PREFIX) && pluginActivity != null) {
            LoadedPlugin plugin = manager.getLoadedPlugin(intent.getStringExtra("target.package"));
            if (plugin != null) {
                return super.newActivity(plugin.getClassLoader(), pluginActivity, intent);
            }
        }
        return super.newActivity(cl, className, intent);
    }

    @Override
    public void finish(int resultCode, Bundle results) {
        host.finish(resultCode, results);
    }
}
