/*
 * Intent helpers of the framework.
 */
package com.base.bgcplugin.utils;

import android.content.ComponentName;
import android.content.Intent;

public class PluginUtil {
    /**
     * The component an intent really targets: for an intent already redirected to a host stub
     * activity, the plugin component kept in its extras; otherwise its own component, or null.
     */
    public static ComponentName getComponent(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (intent.getBooleanExtra("isPlugin", false)) {
            String pkg = intent.getStringExtra("target.package");
            String activity = intent.getStringExtra("target.activity");
            if (pkg != null && activity != null) {
                return new ComponentName(pkg, activity);
            }
        }
        return intent.getComponent();
    }
}
