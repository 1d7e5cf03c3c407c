/*
 * In debug builds of the framework, takes plugin packages sent by broadcast: the action
 * com.base.bgcplugin.DEBUG_PLUGIN with the extra "path" of an .apk copies that file into the
 * debug folder, where the next start picks it up as a debug plugin.
 */
package com.base.bgcplugin.broadcast;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.base.bgcplugin.BgcPluginManager;
import com.base.bgcplugin.PluginLogger;
import com.base.commonlib.io.FileUtil;

import java.io.File;
import java.io.IOException;

public class DebugPluginReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.base.bgcplugin.DEBUG_PLUGIN";

    public static void init(Application application) {
        IntentFilter filter = new IntentFilter(ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            application.registerReceiver(new DebugPluginReceiver(), filter, Context.RECEIVER_EXPORTED);
        } else {
            application.registerReceiver(new DebugPluginReceiver(), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String path = intent.getStringExtra("path");
        File debugDir = BgcPluginManager.getInstance().getPluginDebugDir();
        if (path == null || debugDir == null || !path.endsWith(".apk")) {
            return;
        }
        File source = new File(path);
        try {
            FileUtil.copyFile(source, new File(debugDir, source.getName()));
            PluginLogger.i(BgcPluginManager.TAG, "debug plugin added: %s", source.getName());
        } catch (IOException e) {
            PluginLogger.e(BgcPluginManager.TAG, e, "debug plugin not added: %s", path);
        }
    }
}
