/*
 * The framework's ties to the host process: the CPU ABI whose native libraries plugins use, the
 * host's activity manager handed to the installed-plugin manager, the host's Instrumentation
 * replaced by PluginInstrumentation (plugin activities start through host stubs), and the debug
 * plugins found in the debug folder.
 */
package com.base.bgcplugin.framework;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.app.IActivityManager;
import android.os.Build;
import android.os.Process;

import com.base.bgcplugin.exception.HookException;
import com.base.bgcplugin.log.Recorder;
import com.base.bgcplugin.pkg.DebugPlugin;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PluginFramework {
    private static volatile String sCpuAbi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";

    /** The ABI the app process runs with: the first 64-bit or 32-bit ABI the device supports. */
    public static void readAppCpuAbiInfo(Application application, Recorder recorder) {
        try {
            String[] abis = Process.is64Bit() ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS;
            if (abis != null && abis.length > 0) {
                sCpuAbi = abis[0];
            }
        } catch (Throwable e) {
            recorder.recordErr(e);
        }
    }

    public static String getCpuAbi() {
        return sCpuAbi;
    }

    /** Hands the host's activity manager to the installed-plugin manager and hooks the activity starts. */
    public static void init(Application application, InstalledPluginManager manager, Recorder recorder) throws HookException {
        IActivityManager activityManager;
        try {
            activityManager = ActivityManager.getService();
        } catch (Throwable e) {
            throw new HookException(e);
        }
        if (activityManager == null) {
            throw new HookException("no activity manager");
        }
        manager.setActivityManager(activityManager);
        try {
            ActivityThread thread = ActivityThread.currentActivityThread();
            Field field = ActivityThread.class.getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            field.set(thread, new PluginInstrumentation((Instrumentation) field.get(thread), manager));
        } catch (Throwable e) {
            throw new HookException(e);
        }
    }

    /** The .apk files of dir as debug plugins; null when dir is not a folder. */
    public static List<DebugPlugin> resolveDebugPlugins(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return null;
        }
        List<DebugPlugin> plugins = new ArrayList<>();
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".apk")) {
                plugins.add(new DebugPlugin(file));
            }
        }
        return plugins;
    }
}
