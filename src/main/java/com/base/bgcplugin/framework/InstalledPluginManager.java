/*
 * Keeps the host-side registry of loaded plugins and the bookkeeping for plugin services, and
 * rewrites intents so that plugin components are started through the host. Plugins are stored by
 * package name in a concurrent map; the lookup, query and resolve methods walk that map and either
 * return the first plugin's answer or merge every plugin's answers. Explicit intents aimed at a
 * loaded plugin are tagged with extras and categories naming the real target, then redirected to a
 * host stub activity chosen from the target's launch mode and theme. Service instances, their
 * counters and bound-connection intents live in plain maps guarded by synchronized blocks. Nearly
 * every method first calls PatchProxy.proxy and, when the result reports isSupported, returns the
 * result it carries instead of running its own body.
 */
package com.base.bgcplugin.framework;

import android.app.IActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.FileDirCreateException;
import com.base.bgcplugin.exception.InitializationException;
import com.base.bgcplugin.utils.PluginUtil;
import com.base.commonlib.io.FileUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class InstalledPluginManager {
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class; this class
     * never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context mHostContext;
    public final String hostPackageName;
    public final String signature;
    /**
     * Used by dispatchStubActivity to pick a host stub activity name from the target class name,
     * launch mode and theme.
     */
    public final StubActivityInfo stubActivityInfo = new StubActivityInfo();
    public final File pluginWorkDir;
    /**
     * Keyed by plugin package name; being a ConcurrentHashMap, the resolve and query methods
     * iterate it without a lock, unlike the service maps below.
     */
    public final Map<String /*pluginPkgName*/, LoadedPlugin> mLoadedPlugins = new ConcurrentHashMap<>();
    /**
     * Started services by component; every access to this map and to mServiceCounters holds this
     * map's monitor.
     */
    public final Map<ComponentName, Service> mServices = new HashMap<>();
    /**
     * Binder to bind intent; guarded by its own monitor, separate from mServices.
     */
    public final Map<IBinder, Intent> mBoundServices = new HashMap<>();
    /**
     * One counter per remembered service, created at zero in rememberService and dropped together
     * with the service in forgetService.
     */
    public final Map<Service, AtomicInteger> mServiceCounters = new HashMap<>();
    public IActivityManager activityManager;

    public InstalledPluginManager(Context context, String signature) throws InitializationException {
        mHostContext = context;
        this.signature = signature;
        hostPackageName = context.getPackageName();
        pluginWorkDir = context.getDir("pp", Context.MODE_PRIVATE);
        // A failed directory check aborts construction with FileDirCreateException, so no manager
        // exists without its work directory.
        if (!FileUtil.checkDir(pluginWorkDir)) {
            throw new FileDirCreateException(pluginWorkDir);
        }
    }

    /**
     * 将intent目标activity替换为宿主中的存根Activity
     */
    private void dispatchStubActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 638, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        ComponentName component = intent.getComponent();
        String targetClassName = intent.getComponent().getClassName();
        // The plugin is found through PluginUtil.getComponent(intent) and the ComponentName
        // overload of getLoadedPlugin, not through the component read above.
        LoadedPlugin loadedPlugin = getLoadedPlugin(intent);
        ActivityInfo info = loadedPlugin.getActivityInfo(component);
        // A loaded plugin that declares no activity for this component makes the start fail here
        // with a RuntimeException.
        if (info == null) {
            throw new RuntimeException("can not find " + component);
        }
        int launchMode = info.launchMode;
        // A fresh theme from the plugin's own Resources, with the activity's theme style applied
        // and forced over existing attributes, lets the stub selector see the target's real theme.
        Resources.Theme theme = loadedPlugin.getResources().newTheme();
        theme.applyStyle(info.theme, true);
        String stubActivity = stubActivityInfo.getStubActivity(targetClassName, launchMode, theme);
        Log.i("BgcPlugin", String.format("dispatchStubActivity,[%s -> %s]", targetClassName, stubActivity));
        // Only the component is swapped for the host package and stub class; the extras and
        // categories set by markIntentIfNeeded stay on the intent.
        intent.setClassName(mHostContext, stubActivity);
    }

    private boolean loadedPluginEmpty() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 635, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Lets resolveActivity and resolveService return null before iterating when no plugin is
        // registered.
        return mLoadedPlugins.isEmpty();
    }

    /**
     * 将已加载插件的组件包名重置为宿主包名
     */
    private void resetIntentPackageName(Intent intent) {
        // A null intent returns unchanged, just like an intent without a component.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 633, new Class[]{Intent.class}, Void.TYPE).isSupported || intent == null) {
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            return;
        }
        String packageName = component.getPackageName();
        if (TextUtils.equals(packageName, hostPackageName)) {//宿主app，不作重置
            return;
        }
        if (mLoadedPlugins.get(packageName) == null) {//插件没有加载也不作重置
            return;
        }
        // Example: component (com.p, com.p.Main) with com.p loaded becomes (host package,
        // com.p.Main); the class name is kept.
        intent.setComponent(new ComponentName(hostPackageName, component.getClassName()));
    }

    public void addIServiceConnection(IBinder binder, Intent intent) {
        if (PatchProxy.proxy(new Object[]{binder, intent}, this, changeQuickRedirect, false, 643, new Class[]{IBinder.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same monitor as removeIServiceConnection; a second put with the same binder replaces the
        // earlier intent.
        synchronized (this.mBoundServices) {
            this.mBoundServices.put(binder, intent);
        }
    }

    public void addLoadedPlugin(LoadedPlugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 639, new Class[]{LoadedPlugin.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any plugin already registered under the same package name; ConcurrentHashMap
        // rejects null keys and values, so a null package name or plugin throws
        // NullPointerException.
        this.mLoadedPlugins.put(plugin.getPackageName(), plugin);
    }

    public Service forgetService(ComponentName component) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 646, new Class[]{ComponentName.class}, Service.class);
        if (proxy.isSupported) {
            return (Service) proxy.result;
        }

        synchronized (this.mServices) {
            // Returns null for a component never remembered; the counter is removed under the same
            // lock, so getServiceCounter never sees a counter for a forgotten service.
            Service service = this.mServices.remove(component);
            this.mServiceCounters.remove(service);
            return service;
        }
    }

    public IActivityManager getActivityManager() {
        return this.activityManager;
    }

    public Context getHostContext() {
        return this.mHostContext;
    }

    public LoadedPlugin getLoadedPlugin(String packageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 640, new Class[]{String.class}, LoadedPlugin.class);
        if (proxy.isSupported) {
            return (LoadedPlugin) proxy.result;
        }
        // Null for a package never added or already removed.
        return this.mLoadedPlugins.get(packageName);
    }

    public File getPluginWorkDir() {
        return this.pluginWorkDir;
    }

    public Service getService(ComponentName component) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 648, new Class[]{ComponentName.class}, Service.class);
        if (proxy.isSupported) {
            return (Service) proxy.result;
        }
        synchronized (this.mServices) {
            return this.mServices.get(component);
        }
    }

    public AtomicInteger getServiceCounter(Service service) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 649, new Class[]{Service.class}, AtomicInteger.class);
        if (proxy.isSupported) {
            return (AtomicInteger) proxy.result;
        }
        synchronized (this.mServices) {
            // Locks mServices rather than mServiceCounters because rememberService and
            // forgetService change both maps under that one monitor.
            return this.mServiceCounters.get(service);
        }
    }

    public String getSignature() {
        return this.signature;
    }

    public boolean isServiceAvailable(ComponentName component) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 647, new Class[]{ComponentName.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        synchronized (this.mServices) {
            return this.mServices.containsKey(component);
        }
    }

    public void markIntentIfNeeded(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 637, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Implicit intents pass through unchanged.
        if (intent.getComponent() == null) {
            return;
        }
        String targetPackageName = intent.getComponent().getPackageName();
        String targetClassName = intent.getComponent().getClassName();

        LoadedPlugin loadedPlugin = getLoadedPlugin(targetPackageName);
        // Components of the host package, and packages with no loaded plugin, are left untouched.
        if (!targetPackageName.equals(this.mHostContext.getPackageName()) && loadedPlugin != null) {
            // The plugin's class loader is set so extras holding plugin classes can be
            // unmarshalled.
            intent.setExtrasClassLoader(loadedPlugin.getClassLoader());
            intent.putExtra("isPlugin", true);
            intent.putExtra("target.package", targetPackageName);
            intent.putExtra("target.activity", targetClassName);
            // For package com.p and class com.p.Main this adds com.bgc:tp:com.p,
            // com.bgc:tc:com.p.Main and com.bgc:pkg:com.p, all before dispatchStubActivity
            // replaces the component.
            intent.addCategory("com.bgc:tp:" + targetPackageName);
            intent.addCategory("com.bgc:tc:" + targetClassName);
            intent.addCategory("com.bgc:pkg:" + targetPackageName);
            dispatchStubActivity(intent);
        }
    }

    public List<ResolveInfo> queryBroadcastReceivers(Intent intent, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, new Integer(flags)}, this, changeQuickRedirect, false, 652, new Class[]{Intent.class, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Merges matches from all loaded plugins in map iteration order; with no plugins or no
        // matches the body returns an empty list, not null.
        List<ResolveInfo> result = new ArrayList();
        for (LoadedPlugin plugin : this.mLoadedPlugins.values()) {
            List<ResolveInfo> info = plugin.queryBroadcastReceivers(intent, flags);
            if (info != null && info.size() > 0) {
                result.addAll(info);
            }
        }
        return result;
    }

    public List<ResolveInfo> queryIntentActivities(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 650, new Class[]{Intent.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Same merge as queryBroadcastReceivers, with no flags passed to the plugins.
        List<ResolveInfo> result = new ArrayList();
        for (LoadedPlugin plugin : this.mLoadedPlugins.values()) {
            List<ResolveInfo> info = plugin.queryIntentActivities(intent);
            if (info != null && info.size() > 0) {
                result.addAll(info);
            }
        }
        return result;
    }

    public List<ResolveInfo> queryIntentServices(Intent intent, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, new Integer(flags)}, this, changeQuickRedirect, false, 651, new Class[]{Intent.class, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Same merge as queryBroadcastReceivers, passing flags through to each plugin.
        List<ResolveInfo> result = new ArrayList();
        for (LoadedPlugin plugin : this.mLoadedPlugins.values()) {
            List<ResolveInfo> info = plugin.queryIntentServices(intent, flags);
            if (info != null && info.size() > 0) {
                result.addAll(info);
            }
        }
        return result;
    }

    public void rememberService(ComponentName component, Service service) {
        if (PatchProxy.proxy(new Object[]{component, service}, this, changeQuickRedirect, false, 645, new Class[]{ComponentName.class, Service.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.mServices) {
            this.mServices.put(component, service);
            // Remembering a service again replaces its counter with a new one at zero.
            this.mServiceCounters.put(service, new AtomicInteger(0));
        }
    }

    public Intent removeIServiceConnection(IBinder binder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{binder}, this, changeQuickRedirect, false, 644, new Class[]{IBinder.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent;
        synchronized (this.mBoundServices) {
            intent = this.mBoundServices.remove(binder);
        }
        return intent;
    }

    public void removeLoadedPlugin(String packageName) {
        if (PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 654, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only unregisters the plugin; entries in mServices, mServiceCounters and mBoundServices
        // are left as they are.
        this.mLoadedPlugins.remove(packageName);
    }

    public ResolveInfo resolveActivity(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 634, new Class[]{Intent.class}, ResolveInfo.class);
        if (proxy.isSupported) {
            return (ResolveInfo) proxy.result;
        }
        if (loadedPluginEmpty()) {
            return null;
        }
        // ConcurrentHashMap iteration order is unspecified, so when several plugins resolve the
        // intent, which one is returned is not fixed; flags are always 0.
        for (LoadedPlugin plugin : this.mLoadedPlugins.values()) {
            ResolveInfo info = plugin.resolveActivity(intent, 0);
            if (info != null) {
                return info;
            }
        }

        return null;
    }

    public ProviderInfo resolveContentProvider(String authority, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{authority, new Integer(flags)}, this, changeQuickRedirect, false, 653, new Class[]{String.class, Integer.TYPE}, ProviderInfo.class);
        if (proxy.isSupported) {
            return (ProviderInfo) proxy.result;
        }
        // No empty check is needed here; with no plugins the loop ends at once and null is
        // returned.
        for (LoadedPlugin plugin : this.mLoadedPlugins.values()) {
            ProviderInfo info = plugin.resolveContentProvider(authority, flags);
            if (info != null) {
                return info;
            }
        }
        return null;

    }

    public ResolveInfo resolveService(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 636, new Class[]{Intent.class}, ResolveInfo.class);
        if (proxy.isSupported) {
            return (ResolveInfo) proxy.result;
        }
        if (loadedPluginEmpty()) {
            return null;
        }
        for (LoadedPlugin plugin : this.mLoadedPlugins.values()) {
            // Same first-match search as resolveActivity, flags always 0.
            ResolveInfo info = plugin.resolveService(intent, 0);
            if (info != null) {
                return info;
            }
        }
        return null;
    }

    public void setActivityManager(IActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    public void transformIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 632, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must run first: a component in a loaded plugin's package is rewritten to the host
        // package, so the check below also sends it through plugin resolution.
        resetIntentPackageName(intent);
        ComponentName component = intent.getComponent();
        // Implicit intents and host-package intents go through resolveActivity; an intent for a
        // package with no loaded plugin keeps its component.
        if (component == null || TextUtils.equals(component.getPackageName(), this.hostPackageName)) {
            ResolveInfo info = resolveActivity(intent);
            if (info != null && info.activityInfo != null) {
                // Example: (com.p, com.p.Main) with com.p loaded is reset to (host, com.p.Main);
                // if a plugin resolves it, the component becomes that ResolveInfo's packageName
                // and name, otherwise the host-package component remains.
                intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
        }

    }

    public LoadedPlugin getLoadedPlugin(ComponentName name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 641, new Class[]{ComponentName.class}, LoadedPlugin.class);
        if (proxy.isSupported) {
            return (LoadedPlugin) proxy.result;
        }
        // A null component yields null rather than a lookup.
        if (name == null) {
            return null;
        }
        return getLoadedPlugin(name.getPackageName());
    }

    public LoadedPlugin getLoadedPlugin(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 642, new Class[]{Intent.class}, LoadedPlugin.class);
        if (proxy.isSupported) {
            return (LoadedPlugin) proxy.result;
        }
        // Returns null when PluginUtil.getComponent yields null, through the null check of the
        // ComponentName overload.
        return getLoadedPlugin(PluginUtil.getComponent(intent));
    }
}
