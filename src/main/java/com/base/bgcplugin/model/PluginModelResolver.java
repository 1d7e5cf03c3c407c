/*
 * The record of installed plugins: which plugin versions are installed, stored as JSON
 * {"sdkVersion": ..., "plugins": [{kind, name, version, md5, url, hotLoad}]} in the file store.
 * The record belongs to one host SDK version; after a host SDK change it starts empty.
 */
package com.base.bgcplugin.model;

import android.text.TextUtils;

import com.base.bgcplugin.PluginLogger;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.log.Recorder;
import com.base.bgcplugin.pkg.BuiltInPlugin;
import com.base.bgcplugin.pkg.Plugin;
import com.base.bgcplugin.pkg.RemotePlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PluginModelResolver {
    private static final String TAG = "PluginModel";

    private final LocalFileStoreImp store;
    private final Recorder recorder;
    private String sdkVersion;

    public PluginModelResolver(LocalFileStoreImp store, Recorder recorder) {
        this.store = store;
        this.recorder = recorder;
    }

    /**
     * The installed plugins grouped by name, newest first. Records whose folder is gone from the
     * work dir of installedPluginManager are left out, so such plugins are fetched again.
     */
    public synchronized Map<String, List<Plugin>> getLoadedPlugins(InstalledPluginManager installedPluginManager, String sdkVersion) throws PluginException {
        this.sdkVersion = sdkVersion;
        JSONObject model = read();
        Map<String, List<Plugin>> result = new LinkedHashMap<>();
        if (!TextUtils.equals(model.optString("sdkVersion", null), sdkVersion)) {
            return result;
        }
        JSONArray plugins = model.optJSONArray("plugins");
        for (int i = plugins == null ? -1 : plugins.length() - 1; i >= 0; i--) {
            JSONObject item = plugins.optJSONObject(i);
            if (item == null) {
                continue;
            }
            Plugin plugin = toPlugin(item);
            File dir = new File(new File(installedPluginManager.getPluginWorkDir(), plugin.pluginName()), plugin.pluginVersion());
            if (!dir.isDirectory()) {
                continue;
            }
            List<Plugin> group = result.get(plugin.pluginName());
            if (group == null) {
                group = new ArrayList<>();
                result.put(plugin.pluginName(), group);
            }
            group.add(plugin);
        }
        return result;
    }

    /** Adds the plugin, replacing a record of the same name and version. */
    public synchronized void saveInstalledPlugin(Plugin plugin) {
        try {
            JSONObject model = read();
            if (sdkVersion != null && !sdkVersion.equals(model.optString("sdkVersion", null))) {
                // records of another host SDK version are dropped
                model = new JSONObject();
            }
            JSONArray plugins = without(model, plugin);
            plugins.put(toJson(plugin));
            model.put("plugins", plugins);
            if (sdkVersion != null) {
                model.put("sdkVersion", sdkVersion);
            }
            store.write(model.toString());
        } catch (PluginException | JSONException | IOException e) {
            recorder.recordErr(e);
        }
    }

    public synchronized void removePlugin(Plugin plugin, PluginException reason) {
        List<Plugin> plugins = new ArrayList<>(1);
        plugins.add(plugin);
        List<PluginException> reasons = new ArrayList<>(1);
        reasons.add(reason);
        removePlugins(plugins, reasons);
    }

    /** reasons.get(i) is why plugins.get(i) goes. */
    public synchronized void removePlugins(List<Plugin> plugins, List<PluginException> reasons) {
        if (plugins == null || plugins.isEmpty()) {
            return;
        }
        try {
            JSONObject model = read();
            for (int i = 0; i < plugins.size(); i++) {
                PluginException reason = i < reasons.size() ? reasons.get(i) : null;
                PluginLogger.i(TAG, "remove %s: %s", plugins.get(i), reason == null ? "" : reason.getMessage());
                model.put("plugins", without(model, plugins.get(i)));
            }
            store.write(model.toString());
        } catch (PluginException | JSONException | IOException e) {
            recorder.recordErr(e);
        }
    }

    private JSONObject read() throws PluginException {
        try {
            String text = store.read();
            return TextUtils.isEmpty(text) ? new JSONObject() : new JSONObject(text);
        } catch (IOException | JSONException e) {
            throw new PluginException("can not read plugin model", e);
        }
    }

    private static JSONArray without(JSONObject model, Plugin plugin) {
        JSONArray kept = new JSONArray();
        JSONArray plugins = model.optJSONArray("plugins");
        for (int i = 0; plugins != null && i < plugins.length(); i++) {
            JSONObject item = plugins.optJSONObject(i);
            if (item != null && !plugin.equals(toPlugin(item))) {
                kept.put(item);
            }
        }
        return kept;
    }

    private static JSONObject toJson(Plugin plugin) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("kind", plugin.kind());
        item.put("name", plugin.pluginName());
        item.put("version", plugin.pluginVersion());
        item.put("md5", plugin.pluginMD5());
        item.put("url", plugin instanceof RemotePlugin ? ((RemotePlugin) plugin).remoteUrl() : null);
        item.put("hotLoad", plugin.isHotLoad());
        return item;
    }

    /** Built-in plugins come back as built-in, so they can be copied again; all others as remote. */
    private static Plugin toPlugin(JSONObject item) {
        String name = item.optString("name");
        String version = item.optString("version");
        boolean hotLoad = item.optBoolean("hotLoad");
        if (BuiltInPlugin.KIND.equals(item.optString("kind"))) {
            try {
                return new BuiltInPlugin(name, Integer.parseInt(version), hotLoad);
            } catch (NumberFormatException e) {
                // a version that is no number is kept as a remote plugin
            }
        }
        return new RemotePlugin(name, version, item.optString("md5", null), item.optString("url", null), hotLoad);
    }
}
