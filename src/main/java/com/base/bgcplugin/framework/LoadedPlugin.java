/*
 * A plugin loaded into the host: its parsed package (activities, services, receivers, providers),
 * a DexClassLoader over its package with the host's class loader as parent, and its resources.
 * Components are matched by class name, as intents to plugins name their component.
 */
package com.base.bgcplugin.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.pkg.Plugin;
import com.base.commonlib.io.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dalvik.system.DexClassLoader;

/**
 * A plugin is built from an installed Plugin, whose package file, libDir and optDir are expected
 * to be in place. Lookups answer only for intents that name a component, matched by its class
 * name.
 */
public class LoadedPlugin {
    private final Plugin plugin;
    private final PackageInfo packageInfo;
    private final ClassLoader classLoader;
    private final Resources resources;

    public LoadedPlugin(Context host, Plugin plugin) throws PluginException {
        this.plugin = plugin;
        File apk = plugin.pluginFile();
        PackageManager pm = host.getPackageManager();
        // These flags ask for the four component lists. A list is null when the package declares
        // none of that kind, and find and resolveContentProvider handle that null.
        packageInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_ACTIVITIES
                | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            throw new PluginException("can not parse plugin package " + apk);
        }
        // sourceDir and publicSourceDir point at the package file so that
        // getResourcesForApplication below reads this plugin's resources; they must be set before
        // that call.
        packageInfo.applicationInfo.sourceDir = apk.getAbsolutePath();
        packageInfo.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        // Native libraries are looked up in libDir, where the installer unpacked the .so files for
        // the app's ABI.
        packageInfo.applicationInfo.nativeLibraryDir = plugin.libDir().getAbsolutePath();
        // The result is ignored; the folder is meant to serve as the DexClassLoader's
        // optimized-output folder.
        FileUtil.checkDir(plugin.optDir());
        // The host's class loader is the parent, so a class that the host's class loader can load
        // is taken from it before the plugin's own copy is used.
        classLoader = new DexClassLoader(apk.getAbsolutePath(), plugin.optDir().getAbsolutePath(),
                plugin.libDir().getAbsolutePath(), host.getClassLoader());
        try {
            resources = pm.getResourcesForApplication(packageInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            throw new PluginException(e);
        }
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public String getPackageName() {
        return packageInfo.packageName;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public Resources getResources() {
        return resources;
    }

    public ActivityInfo getActivityInfo(ComponentName component) {
        return find(packageInfo.activities, component);
    }

    /**
     * The list holds at most one entry, because matching uses only the intent's explicit
     * component; an intent without a component gives an empty list.
     */
    public List<ResolveInfo> queryIntentActivities(Intent intent) {
        ResolveInfo info = resolveActivity(intent, 0);
        return info == null ? Collections.<ResolveInfo>emptyList() : Collections.singletonList(info);
    }

    /**
     * flags do not change the result; an activity is found only by the class name of the intent's
     * component.
     */
    public ResolveInfo resolveActivity(Intent intent, int flags) {
        ActivityInfo info = find(packageInfo.activities, intent.getComponent());
        if (info == null) {
            return null;
        }
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = info;
        return resolve;
    }

    public List<ResolveInfo> queryIntentServices(Intent intent, int flags) {
        ResolveInfo info = resolveService(intent, flags);
        return info == null ? Collections.<ResolveInfo>emptyList() : Collections.singletonList(info);
    }

    public ResolveInfo resolveService(Intent intent, int flags) {
        ServiceInfo info = find(packageInfo.services, intent.getComponent());
        if (info == null) {
            return null;
        }
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = info;
        return resolve;
    }

    /**
     * Receivers are matched by component too, and the result is a new list that the caller may
     * change.
     */
    public List<ResolveInfo> queryBroadcastReceivers(Intent intent, int flags) {
        List<ResolveInfo> result = new ArrayList<>();
        ActivityInfo info = find(packageInfo.receivers, intent.getComponent());
        if (info != null) {
            ResolveInfo resolve = new ResolveInfo();
            resolve.activityInfo = info;
            result.add(resolve);
        }
        return result;
    }

    /**
     * A provider's authority attribute may list several names separated by ';'. For example,
     * "a.one;a.two" matches "a.two", and the comparison is exact and case-sensitive.
     */
    public ProviderInfo resolveContentProvider(String authority, int flags) {
        if (packageInfo.providers == null || authority == null) {
            return null;
        }
        for (ProviderInfo info : packageInfo.providers) {
            if (info.authority == null) {
                continue;
            }
            for (String one : info.authority.split(";")) {
                if (authority.equals(one)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Only the class name is compared and the component's package is ignored, so a component with
     * any package and the class name "com.x.Main" matches the info named "com.x.Main". The first
     * match is returned, and a null array or null component gives null.
     */
    static <T extends ComponentInfo> T find(T[] infos, ComponentName component) {
        if (infos == null || component == null) {
            return null;
        }
        for (T info : infos) {
            if (info.name.equals(component.getClassName())) {
                return info;
            }
        }
        return null;
    }
}
