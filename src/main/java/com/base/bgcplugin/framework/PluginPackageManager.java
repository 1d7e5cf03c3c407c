/*
 * The package manager plugins see: package, application and component lookups and intent
 * resolution answer from the loaded plugins first, then from the host's package manager; every
 * other call goes to the host's package manager unchanged.
 */
package com.base.bgcplugin.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.*;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the host's package manager so that lookups by package name or component, and intent
 * resolution, can answer for plugins that the installed-plugin manager has loaded. The overrides
 * fall into two groups: a few ask the manager first and fall back to the host (getPackageInfo by
 * name, getApplicationInfo, the four component-info lookups, resolveActivity, resolveService,
 * resolveContentProvider, and three query methods that merge lists), and the rest forward their
 * arguments to the host unchanged and return its answer. The AsUser and VersionedPackage variants
 * belong to the second group and never see plugins.
 */
public class PluginPackageManager extends PackageManager {
    /**
     * The package manager that the constructor's context returned. It is fixed for the life of
     * this object, and every fallback and every forwarded call goes to it.
     */
    private final PackageManager host;
    /**
     * Source of the plugin-side answers: loaded plugins looked up by package name or by component,
     * plus intent and provider resolution over those plugins.
     */
    private final InstalledPluginManager manager;

    /**
     * Calls context.getPackageManager() once. A package manager that the context returns later
     * does not change which host this object forwards to.
     */
    public PluginPackageManager(Context context, InstalledPluginManager manager) {
        this.host = context.getPackageManager();
        this.manager = manager;
    }

    /**
     * Package lookup by name, plugins first. Because the manager is asked before the host, a
     * loaded plugin shadows any installed package that has the same name.
     */
    @Override
    public PackageInfo getPackageInfo(String p0, int p1) throws NameNotFoundException {
        LoadedPlugin plugin = manager.getLoadedPlugin(p0);
        // The plugin's PackageInfo is returned as the plugin holds it, and the flags in p1 are not
        // applied. A caller asking for, say, GET_ACTIVITIES gets whatever fields the plugin
        // already carries, whether or not it has them.
        if (plugin != null) {
            return plugin.getPackageInfo();
        }
        // Only a name with no loaded plugin gets here. The host throws NameNotFoundException for a
        // package it does not know.
        return host.getPackageInfo(p0, p1);
    }

    /**
     * Only the String overload looks at plugins. A VersionedPackage that names a loaded plugin's
     * package still goes straight to the host.
     */
    @Override
    public PackageInfo getPackageInfo(VersionedPackage p0, int p1) throws NameNotFoundException {
        return host.getPackageInfo(p0, p1);
    }

    /**
     * Per-user lookups skip the manager entirely, so a plugin's package name resolves only if the
     * host knows that package.
     */
    @Override
    public PackageInfo getPackageInfoAsUser(String p0, int p1, int p2) throws NameNotFoundException {
        return host.getPackageInfoAsUser(p0, p1, p2);
    }

    @Override
    public String[] currentToCanonicalPackageNames(String[] p0) {
        return host.currentToCanonicalPackageNames(p0);
    }

    @Override
    public String[] canonicalToCurrentPackageNames(String[] p0) {
        return host.canonicalToCurrentPackageNames(p0);
    }

    /**
     * Launch intents come from the host alone. For a plugin's package name the result is whatever
     * the host has for that name, often null.
     */
    @Override
    public Intent getLaunchIntentForPackage(String p0) {
        return host.getLaunchIntentForPackage(p0);
    }

    @Override
    public Intent getLeanbackLaunchIntentForPackage(String p0) {
        return host.getLeanbackLaunchIntentForPackage(p0);
    }

    @Override
    public Intent getCarLaunchIntentForPackage(String p0) {
        return host.getCarLaunchIntentForPackage(p0);
    }

    /**
     * Gids and uids are host data. A plugin runs inside the host process, and nothing here maps
     * its package name to an id.
     */
    @Override
    public int[] getPackageGids(String p0) throws NameNotFoundException {
        return host.getPackageGids(p0);
    }

    @Override
    public int[] getPackageGids(String p0, int p1) throws NameNotFoundException {
        return host.getPackageGids(p0, p1);
    }

    @Override
    public int getPackageUid(String p0, int p1) throws NameNotFoundException {
        return host.getPackageUid(p0, p1);
    }

    @Override
    public int getPackageUidAsUser(String p0, int p1) throws NameNotFoundException {
        return host.getPackageUidAsUser(p0, p1);
    }

    @Override
    public int getPackageUidAsUser(String p0, int p1, int p2) throws NameNotFoundException {
        return host.getPackageUidAsUser(p0, p1, p2);
    }

    @Override
    public PermissionInfo getPermissionInfo(String p0, int p1) throws NameNotFoundException {
        return host.getPermissionInfo(p0, p1);
    }

    @Override
    public List<PermissionInfo> queryPermissionsByGroup(String p0, int p1) throws NameNotFoundException {
        return host.queryPermissionsByGroup(p0, p1);
    }

    @Override
    public boolean arePermissionsIndividuallyControlled() {
        return host.arePermissionsIndividuallyControlled();
    }

    @Override
    public boolean isWirelessConsentModeEnabled() {
        return host.isWirelessConsentModeEnabled();
    }

    @Override
    public PermissionGroupInfo getPermissionGroupInfo(String p0, int p1) throws NameNotFoundException {
        return host.getPermissionGroupInfo(p0, p1);
    }

    @Override
    public List<PermissionGroupInfo> getAllPermissionGroups(int p0) {
        return host.getAllPermissionGroups(p0);
    }

    /**
     * Uses the same plugin lookup as getPackageInfo(String, int) and takes applicationInfo from
     * that PackageInfo, so both methods agree on a plugin's application. As there, p1 is not
     * applied on this path.
     */
    @Override
    public ApplicationInfo getApplicationInfo(String p0, int p1) throws NameNotFoundException {
        LoadedPlugin plugin = manager.getLoadedPlugin(p0);
        if (plugin != null) {
            // The field is returned as is. If the plugin's PackageInfo has no applicationInfo set,
            // the caller gets null rather than a NameNotFoundException.
            return plugin.getPackageInfo().applicationInfo;
        }
        return host.getApplicationInfo(p0, p1);
    }

    /**
     * The per-user form is not plugin-aware and always asks the host.
     */
    @Override
    public ApplicationInfo getApplicationInfoAsUser(String p0, int p1, int p2) throws NameNotFoundException {
        return host.getApplicationInfoAsUser(p0, p1, p2);
    }

    /**
     * Activity lookup in two steps: the ComponentName overload of getLoadedPlugin picks the
     * plugin, then plugin.getActivityInfo looks up the class inside it.
     */
    @Override
    public ActivityInfo getActivityInfo(ComponentName p0, int p1) throws NameNotFoundException {
        LoadedPlugin plugin = manager.getLoadedPlugin(p0);
        if (plugin != null) {
            ActivityInfo info = plugin.getActivityInfo(p0);
            // Example: the package belongs to a loaded plugin, but the class is not one of its
            // activities. The info is null, so the call falls through to the host, which throws
            // NameNotFoundException when it does not know the component.
            if (info != null) {
                return info;
            }
        }
        return host.getActivityInfo(p0, p1);
    }

    /**
     * Same two-step pattern as getActivityInfo, except that the static LoadedPlugin.find searches
     * the plugin PackageInfo's receivers array for the component.
     */
    @Override
    public ActivityInfo getReceiverInfo(ComponentName p0, int p1) throws NameNotFoundException {
        LoadedPlugin plugin = manager.getLoadedPlugin(p0);
        if (plugin != null) {
            // A miss here, like a missing plugin, goes to the host lookup below instead of
            // returning null.
            ActivityInfo info = LoadedPlugin.find(plugin.getPackageInfo().receivers, p0);
            if (info != null) {
                return info;
            }
        }
        return host.getReceiverInfo(p0, p1);
    }

    /**
     * Service lookup: LoadedPlugin.find over the plugin's services array, and the host is asked
     * when no plugin or no matching entry is found.
     */
    @Override
    public ServiceInfo getServiceInfo(ComponentName p0, int p1) throws NameNotFoundException {
        LoadedPlugin plugin = manager.getLoadedPlugin(p0);
        if (plugin != null) {
            ServiceInfo info = LoadedPlugin.find(plugin.getPackageInfo().services, p0);
            if (info != null) {
                return info;
            }
        }
        return host.getServiceInfo(p0, p1);
    }

    /**
     * Provider lookup by component: LoadedPlugin.find over the plugin's providers array, with the
     * same fallback to the host.
     */
    @Override
    public ProviderInfo getProviderInfo(ComponentName p0, int p1) throws NameNotFoundException {
        LoadedPlugin plugin = manager.getLoadedPlugin(p0);
        if (plugin != null) {
            ProviderInfo info = LoadedPlugin.find(plugin.getPackageInfo().providers, p0);
            if (info != null) {
                return info;
            }
        }
        return host.getProviderInfo(p0, p1);
    }

    /**
     * The installed-package list is the host's alone. Loaded plugins are not added, even though
     * getPackageInfo answers for them by name.
     */
    @Override
    public List<PackageInfo> getInstalledPackages(int p0) {
        return host.getInstalledPackages(p0);
    }

    @Override
    public List<PackageInfo> getPackagesHoldingPermissions(String[] p0, int p1) {
        return host.getPackagesHoldingPermissions(p0, p1);
    }

    @Override
    public List<PackageInfo> getInstalledPackagesAsUser(int p0, int p1) {
        return host.getInstalledPackagesAsUser(p0, p1);
    }

    /**
     * Permission checks and grants use only the host's records. A plugin package name is checked
     * as the host knows it, not against the plugin's manifest.
     */
    @Override
    public int checkPermission(String p0, String p1) {
        return host.checkPermission(p0, p1);
    }

    @Override
    public boolean isPermissionRevokedByPolicy(String p0, String p1) {
        return host.isPermissionRevokedByPolicy(p0, p1);
    }

    @Override
    public boolean addPermission(PermissionInfo p0) {
        return host.addPermission(p0);
    }

    @Override
    public boolean addPermissionAsync(PermissionInfo p0) {
        return host.addPermissionAsync(p0);
    }

    @Override
    public void removePermission(String p0) {
        host.removePermission(p0);
    }

    @Override
    public void grantRuntimePermission(String p0, String p1, UserHandle p2) {
        host.grantRuntimePermission(p0, p1, p2);
    }

    @Override
    public void revokeRuntimePermission(String p0, String p1, UserHandle p2) {
        host.revokeRuntimePermission(p0, p1, p2);
    }

    @Override
    public int getPermissionFlags(String p0, String p1, UserHandle p2) {
        return host.getPermissionFlags(p0, p1, p2);
    }

    @Override
    public void updatePermissionFlags(String p0, String p1, int p2, int p3, UserHandle p4) {
        host.updatePermissionFlags(p0, p1, p2, p3, p4);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String p0) {
        return host.shouldShowRequestPermissionRationale(p0);
    }

    /**
     * Signature comparisons are the host's. A plugin package name that the host does not know is
     * compared as unknown.
     */
    @Override
    public int checkSignatures(String p0, String p1) {
        return host.checkSignatures(p0, p1);
    }

    @Override
    public int checkSignatures(int p0, int p1) {
        return host.checkSignatures(p0, p1);
    }

    @Override
    public String[] getPackagesForUid(int p0) {
        return host.getPackagesForUid(p0);
    }

    @Override
    public String getNameForUid(int p0) {
        return host.getNameForUid(p0);
    }

    @Override
    public String[] getNamesForUids(int[] p0) {
        return host.getNamesForUids(p0);
    }

    @Override
    public int getUidForSharedUser(String p0) throws NameNotFoundException {
        return host.getUidForSharedUser(p0);
    }

    /**
     * Like getInstalledPackages, the application list holds only what the host reports.
     */
    @Override
    public List<ApplicationInfo> getInstalledApplications(int p0) {
        return host.getInstalledApplications(p0);
    }

    @Override
    public List<ApplicationInfo> getInstalledApplicationsAsUser(int p0, int p1) {
        return host.getInstalledApplicationsAsUser(p0, p1);
    }

    @Override
    public List<InstantAppInfo> getInstantApps() {
        return host.getInstantApps();
    }

    @Override
    public Drawable getInstantAppIcon(String p0) {
        return host.getInstantAppIcon(p0);
    }

    @Override
    public boolean isInstantApp() {
        return host.isInstantApp();
    }

    @Override
    public boolean isInstantApp(String p0) {
        return host.isInstantApp(p0);
    }

    @Override
    public int getInstantAppCookieMaxBytes() {
        return host.getInstantAppCookieMaxBytes();
    }

    @Override
    public int getInstantAppCookieMaxSize() {
        return host.getInstantAppCookieMaxSize();
    }

    @Override
    public byte[] getInstantAppCookie() {
        return host.getInstantAppCookie();
    }

    @Override
    public void clearInstantAppCookie() {
        host.clearInstantAppCookie();
    }

    @Override
    public void updateInstantAppCookie(byte[] p0) {
        host.updateInstantAppCookie(p0);
    }

    @Override
    public boolean setInstantAppCookie(byte[] p0) {
        return host.setInstantAppCookie(p0);
    }

    @Override
    public String[] getSystemSharedLibraryNames() {
        return host.getSystemSharedLibraryNames();
    }

    @Override
    public List<SharedLibraryInfo> getSharedLibraries(int p0) {
        return host.getSharedLibraries(p0);
    }

    @Override
    public List<SharedLibraryInfo> getSharedLibrariesAsUser(int p0, int p1) {
        return host.getSharedLibrariesAsUser(p0, p1);
    }

    @Override
    public String getServicesSystemSharedLibraryPackageName() {
        return host.getServicesSystemSharedLibraryPackageName();
    }

    @Override
    public String getSharedSystemSharedLibraryPackageName() {
        return host.getSharedSystemSharedLibraryPackageName();
    }

    @Override
    public ChangedPackages getChangedPackages(int p0) {
        return host.getChangedPackages(p0);
    }

    @Override
    public FeatureInfo[] getSystemAvailableFeatures() {
        return host.getSystemAvailableFeatures();
    }

    @Override
    public boolean hasSystemFeature(String p0) {
        return host.hasSystemFeature(p0);
    }

    @Override
    public boolean hasSystemFeature(String p0, int p1) {
        return host.hasSystemFeature(p0, p1);
    }

    /**
     * The manager gets only the intent, not the flags in p1. The first non-null answer wins, so a
     * plugin match hides any host match for the same intent.
     */
    @Override
    public ResolveInfo resolveActivity(Intent p0, int p1) {
        ResolveInfo info = manager.resolveActivity(p0);
        // A null from the manager, meaning no plugin matched, lets the host resolve with the
        // caller's flags.
        return info != null ? info : host.resolveActivity(p0, p1);
    }

    /**
     * The per-user resolve goes to the host only and will not find plugin activities.
     */
    @Override
    public ResolveInfo resolveActivityAsUser(Intent p0, int p1, int p2) {
        return host.resolveActivityAsUser(p0, p1, p2);
    }

    /**
     * Merges plugin matches with host matches instead of choosing one source. As with
     * resolveActivity, the manager gets only the intent.
     */
    @Override
    public List<ResolveInfo> queryIntentActivities(Intent p0, int p1) {
        // The manager's list is copied into a new ArrayList so that the addAll below writes into
        // the copy rather than into a list the manager returned.
        List<ResolveInfo> result = new ArrayList<>(manager.queryIntentActivities(p0));
        // Plugin entries come first, then host entries, with no duplicates removed. For example, 1
        // plugin match and 2 host matches give a list of 3 with the plugin entry at index 0.
        result.addAll(host.queryIntentActivities(p0, p1));
        return result;
    }

    @Override
    public List<ResolveInfo> queryIntentActivitiesAsUser(Intent p0, int p1, int p2) {
        return host.queryIntentActivitiesAsUser(p0, p1, p2);
    }

    @Override
    public List<ResolveInfo> queryIntentActivityOptions(ComponentName p0, Intent[] p1, Intent p2, int p3) {
        return host.queryIntentActivityOptions(p0, p1, p2, p3);
    }

    /**
     * Same merge as queryIntentActivities, except that the flags in p1 go to the manager as well
     * as to the host.
     */
    @Override
    public List<ResolveInfo> queryBroadcastReceivers(Intent p0, int p1) {
        List<ResolveInfo> result = new ArrayList<>(manager.queryBroadcastReceivers(p0, p1));
        // Order stays plugin receivers first, then host receivers. Nothing filters entries that
        // appear in both.
        result.addAll(host.queryBroadcastReceivers(p0, p1));
        return result;
    }

    @Override
    public List<ResolveInfo> queryBroadcastReceiversAsUser(Intent p0, int p1, int p2) {
        return host.queryBroadcastReceiversAsUser(p0, p1, p2);
    }

    /**
     * Service resolution follows resolveActivity: the manager sees only the intent, and a plugin
     * match is returned without asking the host.
     */
    @Override
    public ResolveInfo resolveService(Intent p0, int p1) {
        ResolveInfo info = manager.resolveService(p0);
        return info != null ? info : host.resolveService(p0, p1);
    }

    @Override
    public ResolveInfo resolveServiceAsUser(Intent p0, int p1, int p2) {
        return host.resolveServiceAsUser(p0, p1, p2);
    }

    /**
     * Merged like queryBroadcastReceivers: flags go to both sides, and the plugin entries lead the
     * resulting list.
     */
    @Override
    public List<ResolveInfo> queryIntentServices(Intent p0, int p1) {
        List<ResolveInfo> result = new ArrayList<>(manager.queryIntentServices(p0, p1));
        result.addAll(host.queryIntentServices(p0, p1));
        return result;
    }

    @Override
    public List<ResolveInfo> queryIntentServicesAsUser(Intent p0, int p1, int p2) {
        return host.queryIntentServicesAsUser(p0, p1, p2);
    }

    /**
     * Content-provider intent queries, per-user or not, are not merged and return host results
     * only.
     */
    @Override
    public List<ResolveInfo> queryIntentContentProvidersAsUser(Intent p0, int p1, int p2) {
        return host.queryIntentContentProvidersAsUser(p0, p1, p2);
    }

    @Override
    public List<ResolveInfo> queryIntentContentProviders(Intent p0, int p1) {
        return host.queryIntentContentProviders(p0, p1);
    }

    /**
     * Resolves by authority string with the caller's flags passed to the manager. A plugin
     * provider that claims the authority is returned instead of any host provider.
     */
    @Override
    public ProviderInfo resolveContentProvider(String p0, int p1) {
        ProviderInfo info = manager.resolveContentProvider(p0, p1);
        // A null from the manager falls back to the host, whose own null means that no provider
        // has the authority.
        return info != null ? info : host.resolveContentProvider(p0, p1);
    }

    /**
     * The per-user variant asks only the host, so plugin authorities are not found here.
     */
    @Override
    public ProviderInfo resolveContentProviderAsUser(String p0, int p1, int p2) {
        return host.resolveContentProviderAsUser(p0, p1, p2);
    }

    /**
     * Provider listing by process and uid is left to the host, and plugin providers are not added.
     */
    @Override
    public List<ProviderInfo> queryContentProviders(String p0, int p1, int p2) {
        return host.queryContentProviders(p0, p1, p2);
    }

    @Override
    public InstrumentationInfo getInstrumentationInfo(ComponentName p0, int p1) throws NameNotFoundException {
        return host.getInstrumentationInfo(p0, p1);
    }

    @Override
    public List<InstrumentationInfo> queryInstrumentation(String p0, int p1) {
        return host.queryInstrumentation(p0, p1);
    }

    @Override
    public Drawable getDrawable(String p0, int p1, ApplicationInfo p2) {
        return host.getDrawable(p0, p1, p2);
    }

    /**
     * Icons, banners and logos are drawn from host data. For a plugin component these calls rely
     * on the host's knowledge of that component, not on the plugin's resources.
     */
    @Override
    public Drawable getActivityIcon(ComponentName p0) throws NameNotFoundException {
        return host.getActivityIcon(p0);
    }

    @Override
    public Drawable getActivityIcon(Intent p0) throws NameNotFoundException {
        return host.getActivityIcon(p0);
    }

    @Override
    public Drawable getActivityBanner(ComponentName p0) throws NameNotFoundException {
        return host.getActivityBanner(p0);
    }

    @Override
    public Drawable getActivityBanner(Intent p0) throws NameNotFoundException {
        return host.getActivityBanner(p0);
    }

    @Override
    public Drawable getDefaultActivityIcon() {
        return host.getDefaultActivityIcon();
    }

    @Override
    public Drawable getApplicationIcon(ApplicationInfo p0) {
        return host.getApplicationIcon(p0);
    }

    @Override
    public Drawable getApplicationIcon(String p0) throws NameNotFoundException {
        return host.getApplicationIcon(p0);
    }

    @Override
    public Drawable getApplicationBanner(ApplicationInfo p0) {
        return host.getApplicationBanner(p0);
    }

    @Override
    public Drawable getApplicationBanner(String p0) throws NameNotFoundException {
        return host.getApplicationBanner(p0);
    }

    @Override
    public Drawable getActivityLogo(ComponentName p0) throws NameNotFoundException {
        return host.getActivityLogo(p0);
    }

    @Override
    public Drawable getActivityLogo(Intent p0) throws NameNotFoundException {
        return host.getActivityLogo(p0);
    }

    @Override
    public Drawable getApplicationLogo(ApplicationInfo p0) {
        return host.getApplicationLogo(p0);
    }

    @Override
    public Drawable getApplicationLogo(String p0) throws NameNotFoundException {
        return host.getApplicationLogo(p0);
    }

    @Override
    public Drawable getUserBadgedIcon(Drawable p0, UserHandle p1) {
        return host.getUserBadgedIcon(p0, p1);
    }

    @Override
    public Drawable getUserBadgedDrawableForDensity(Drawable p0, UserHandle p1, android.graphics.Rect p2, int p3) {
        return host.getUserBadgedDrawableForDensity(p0, p1, p2, p3);
    }

    @Override
    public Drawable getUserBadgeForDensity(UserHandle p0, int p1) {
        return host.getUserBadgeForDensity(p0, p1);
    }

    @Override
    public Drawable getUserBadgeForDensityNoBackground(UserHandle p0, int p1) {
        return host.getUserBadgeForDensityNoBackground(p0, p1);
    }

    @Override
    public CharSequence getUserBadgedLabel(CharSequence p0, UserHandle p1) {
        return host.getUserBadgedLabel(p0, p1);
    }

    /**
     * Text and XML are loaded through the host. The ApplicationInfo passed in decides which
     * package's resources are read.
     */
    @Override
    public CharSequence getText(String p0, int p1, ApplicationInfo p2) {
        return host.getText(p0, p1, p2);
    }

    @Override
    public android.content.res.XmlResourceParser getXml(String p0, int p1, ApplicationInfo p2) {
        return host.getXml(p0, p1, p2);
    }

    @Override
    public CharSequence getApplicationLabel(ApplicationInfo p0) {
        return host.getApplicationLabel(p0);
    }

    /**
     * Resources by component or by package name come from the host, which knows installed packages
     * but not loaded plugins.
     */
    @Override
    public Resources getResourcesForActivity(ComponentName p0) throws NameNotFoundException {
        return host.getResourcesForActivity(p0);
    }

    @Override
    public Resources getResourcesForApplication(ApplicationInfo p0) throws NameNotFoundException {
        return host.getResourcesForApplication(p0);
    }

    /**
     * A plugin's package name given here does not reach the plugin's own resources.
     */
    @Override
    public Resources getResourcesForApplication(String p0) throws NameNotFoundException {
        return host.getResourcesForApplication(p0);
    }

    @Override
    public Resources getResourcesForApplicationAsUser(String p0, int p1) throws NameNotFoundException {
        return host.getResourcesForApplicationAsUser(p0, p1);
    }

    /**
     * Install, verify, delete and cache operations go to the host unchanged. None of them involves
     * the manager or affects loaded plugins.
     */
    @Override
    public int installExistingPackage(String p0) throws NameNotFoundException {
        return host.installExistingPackage(p0);
    }

    @Override
    public int installExistingPackage(String p0, int p1) throws NameNotFoundException {
        return host.installExistingPackage(p0, p1);
    }

    @Override
    public int installExistingPackageAsUser(String p0, int p1) throws NameNotFoundException {
        return host.installExistingPackageAsUser(p0, p1);
    }

    @Override
    public void verifyPendingInstall(int p0, int p1) {
        host.verifyPendingInstall(p0, p1);
    }

    @Override
    public void extendVerificationTimeout(int p0, int p1, long p2) {
        host.extendVerificationTimeout(p0, p1, p2);
    }

    @Override
    public void verifyIntentFilter(int p0, int p1, List<String> p2) {
        host.verifyIntentFilter(p0, p1, p2);
    }

    @Override
    public int getIntentVerificationStatusAsUser(String p0, int p1) {
        return host.getIntentVerificationStatusAsUser(p0, p1);
    }

    @Override
    public boolean updateIntentVerificationStatusAsUser(String p0, int p1, int p2) {
        return host.updateIntentVerificationStatusAsUser(p0, p1, p2);
    }

    @Override
    public List<IntentFilterVerificationInfo> getIntentFilterVerifications(String p0) {
        return host.getIntentFilterVerifications(p0);
    }

    @Override
    public List<IntentFilter> getAllIntentFilters(String p0) {
        return host.getAllIntentFilters(p0);
    }

    @Override
    public String getDefaultBrowserPackageNameAsUser(int p0) {
        return host.getDefaultBrowserPackageNameAsUser(p0);
    }

    @Override
    public boolean setDefaultBrowserPackageNameAsUser(String p0, int p1) {
        return host.setDefaultBrowserPackageNameAsUser(p0, p1);
    }

    @Override
    public void setInstallerPackageName(String p0, String p1) {
        host.setInstallerPackageName(p0, p1);
    }

    @Override
    public void setUpdateAvailable(String p0, boolean p1) {
        host.setUpdateAvailable(p0, p1);
    }

    @Override
    public void deletePackage(String p0, IPackageDeleteObserver p1, int p2) {
        host.deletePackage(p0, p1, p2);
    }

    @Override
    public void deletePackageAsUser(String p0, IPackageDeleteObserver p1, int p2, int p3) {
        host.deletePackageAsUser(p0, p1, p2, p3);
    }

    @Override
    public String getInstallerPackageName(String p0) {
        return host.getInstallerPackageName(p0);
    }

    @Override
    public void clearApplicationUserData(String p0, IPackageDataObserver p1) {
        host.clearApplicationUserData(p0, p1);
    }

    @Override
    public void deleteApplicationCacheFiles(String p0, IPackageDataObserver p1) {
        host.deleteApplicationCacheFiles(p0, p1);
    }

    @Override
    public void deleteApplicationCacheFilesAsUser(String p0, int p1, IPackageDataObserver p2) {
        host.deleteApplicationCacheFilesAsUser(p0, p1, p2);
    }

    @Override
    public void freeStorageAndNotify(String p0, long p1, IPackageDataObserver p2) {
        host.freeStorageAndNotify(p0, p1, p2);
    }

    @Override
    public void freeStorage(String p0, long p1, android.content.IntentSender p2) {
        host.freeStorage(p0, p1, p2);
    }

    @Override
    public void getPackageSizeInfoAsUser(String p0, int p1, IPackageStatsObserver p2) {
        host.getPackageSizeInfoAsUser(p0, p1, p2);
    }

    @Override
    public void addPackageToPreferred(String p0) {
        host.addPackageToPreferred(p0);
    }

    @Override
    public void removePackageFromPreferred(String p0) {
        host.removePackageFromPreferred(p0);
    }

    @Override
    public List<PackageInfo> getPreferredPackages(int p0) {
        return host.getPreferredPackages(p0);
    }

    @Override
    public void addPreferredActivity(IntentFilter p0, int p1, ComponentName[] p2, ComponentName p3) {
        host.addPreferredActivity(p0, p1, p2, p3);
    }

    @Override
    public void replacePreferredActivity(IntentFilter p0, int p1, ComponentName[] p2, ComponentName p3) {
        host.replacePreferredActivity(p0, p1, p2, p3);
    }

    @Override
    public void clearPackagePreferredActivities(String p0) {
        host.clearPackagePreferredActivities(p0);
    }

    @Override
    public int getPreferredActivities(List<IntentFilter> p0, List<ComponentName> p1, String p2) {
        return host.getPreferredActivities(p0, p1, p2);
    }

    @Override
    public ComponentName getHomeActivities(List<ResolveInfo> p0) {
        return host.getHomeActivities(p0);
    }

    /**
     * Enable and disable settings are stored by the host. The manager is not told of changes.
     */
    @Override
    public void setComponentEnabledSetting(ComponentName p0, int p1, int p2) {
        host.setComponentEnabledSetting(p0, p1, p2);
    }

    /**
     * For a plugin component this returns whatever state the host reports.
     */
    @Override
    public int getComponentEnabledSetting(ComponentName p0) {
        return host.getComponentEnabledSetting(p0);
    }

    @Override
    public void setApplicationEnabledSetting(String p0, int p1, int p2) {
        host.setApplicationEnabledSetting(p0, p1, p2);
    }

    @Override
    public int getApplicationEnabledSetting(String p0) {
        return host.getApplicationEnabledSetting(p0);
    }

    @Override
    public void flushPackageRestrictionsAsUser(int p0) {
        host.flushPackageRestrictionsAsUser(p0);
    }

    @Override
    public boolean setApplicationHiddenSettingAsUser(String p0, boolean p1, UserHandle p2) {
        return host.setApplicationHiddenSettingAsUser(p0, p1, p2);
    }

    @Override
    public boolean getApplicationHiddenSettingAsUser(String p0, UserHandle p1) {
        return host.getApplicationHiddenSettingAsUser(p0, p1);
    }

    @Override
    public boolean isSafeMode() {
        return host.isSafeMode();
    }

    @Override
    public void addOnPermissionsChangeListener(OnPermissionsChangedListener p0) {
        host.addOnPermissionsChangeListener(p0);
    }

    @Override
    public void removeOnPermissionsChangeListener(OnPermissionsChangedListener p0) {
        host.removeOnPermissionsChangeListener(p0);
    }

    @Override
    public KeySet getKeySetByAlias(String p0, String p1) {
        return host.getKeySetByAlias(p0, p1);
    }

    @Override
    public KeySet getSigningKeySet(String p0) {
        return host.getSigningKeySet(p0);
    }

    @Override
    public boolean isSignedBy(String p0, KeySet p1) {
        return host.isSignedBy(p0, p1);
    }

    @Override
    public boolean isSignedByExactly(String p0, KeySet p1) {
        return host.isSignedByExactly(p0, p1);
    }

    @Override
    public boolean isPackageSuspendedForUser(String p0, int p1) {
        return host.isPackageSuspendedForUser(p0, p1);
    }

    @Override
    public void setApplicationCategoryHint(String p0, int p1) {
        host.setApplicationCategoryHint(p0, p1);
    }

    @Override
    public int getMoveStatus(int p0) {
        return host.getMoveStatus(p0);
    }

    @Override
    public void registerMoveCallback(MoveCallback p0, android.os.Handler p1) {
        host.registerMoveCallback(p0, p1);
    }

    @Override
    public void unregisterMoveCallback(MoveCallback p0) {
        host.unregisterMoveCallback(p0);
    }

    @Override
    public int movePackage(String p0, android.os.storage.VolumeInfo p1) {
        return host.movePackage(p0, p1);
    }

    @Override
    public android.os.storage.VolumeInfo getPackageCurrentVolume(ApplicationInfo p0) {
        return host.getPackageCurrentVolume(p0);
    }

    @Override
    public List<android.os.storage.VolumeInfo> getPackageCandidateVolumes(ApplicationInfo p0) {
        return host.getPackageCandidateVolumes(p0);
    }

    @Override
    public int movePrimaryStorage(android.os.storage.VolumeInfo p0) {
        return host.movePrimaryStorage(p0);
    }

    @Override
    public android.os.storage.VolumeInfo getPrimaryStorageCurrentVolume() {
        return host.getPrimaryStorageCurrentVolume();
    }

    @Override
    public List<android.os.storage.VolumeInfo> getPrimaryStorageCandidateVolumes() {
        return host.getPrimaryStorageCandidateVolumes();
    }

    @Override
    public VerifierDeviceIdentity getVerifierDeviceIdentity() {
        return host.getVerifierDeviceIdentity();
    }

    @Override
    public boolean isUpgrade() {
        return host.isUpgrade();
    }

    /**
     * The installer is the host's, and plugins are not installed through it.
     */
    @Override
    public PackageInstaller getPackageInstaller() {
        return host.getPackageInstaller();
    }

    @Override
    public void addCrossProfileIntentFilter(IntentFilter p0, int p1, int p2, int p3) {
        host.addCrossProfileIntentFilter(p0, p1, p2, p3);
    }

    @Override
    public void clearCrossProfileIntentFilters(int p0) {
        host.clearCrossProfileIntentFilters(p0);
    }

    @Override
    public Drawable loadItemIcon(PackageItemInfo p0, ApplicationInfo p1) {
        return host.loadItemIcon(p0, p1);
    }

    @Override
    public Drawable loadUnbadgedItemIcon(PackageItemInfo p0, ApplicationInfo p1) {
        return host.loadUnbadgedItemIcon(p0, p1);
    }

    @Override
    public boolean isPackageAvailable(String p0) {
        return host.isPackageAvailable(p0);
    }

    @Override
    public int getInstallReason(String p0, UserHandle p1) {
        return host.getInstallReason(p0, p1);
    }

    @Override
    public boolean canRequestPackageInstalls() {
        return host.canRequestPackageInstalls();
    }

    @Override
    public ComponentName getInstantAppResolverSettingsComponent() {
        return host.getInstantAppResolverSettingsComponent();
    }

    @Override
    public ComponentName getInstantAppInstallerComponent() {
        return host.getInstantAppInstallerComponent();
    }

    @Override
    public String getInstantAppAndroidId(String p0, UserHandle p1) {
        return host.getInstantAppAndroidId(p0, p1);
    }

    /**
     * Like every method below the resolve and query group, dex registration is passed to the host
     * unchanged.
     */
    @Override
    public void registerDexModule(String p0, DexModuleRegisterCallback p1) {
        host.registerDexModule(p0, p1);
    }
}
