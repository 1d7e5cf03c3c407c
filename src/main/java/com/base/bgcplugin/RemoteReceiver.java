/*
 * Reads the remote plugin config: posts the request to each base URL in turn until one answers
 * {"code": "0", "data": {"plugins": [{name, version, url, md5, hot_load}]}}. A good answer is
 * kept in the plugin work dir; when no URL answers, the last kept answer is used, so installed
 * plugins are not dropped for a network failure.
 */
package com.base.bgcplugin;

import android.text.TextUtils;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.log.Recorder;
import com.base.bgcplugin.pkg.RemotePlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The caller calls requestRemote first, because it sets the body that mapRemotePlugins then turns
 * into RemotePlugin entries.
 */
public class RemoteReceiver {
    private static final String TAG = "RemoteReceiver";

    /**
     * Holds the last good answer as remote_config.json in the plugin work dir, so that a later run
     * without network can still read the plugin list.
     */
    private final File cacheFile;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * The answer text in use: the fresh answer, else the saved one, else null when neither exists.
     */
    private String body;
    /**
     * The failure from the last URL tried; it is used only as the cause of the "no plugin config"
     * error.
     */
    private Exception error;

    public RemoteReceiver(InstalledPluginManager installedPluginManager) {
        cacheFile = new File(installedPluginManager.getPluginWorkDir(), "remote_config.json");
    }

    /** Blocks until an answer is had or every URL has failed. */
    public void requestRemote(ConfigProvider.RequestConfig request) {
        // A null request or a null URL list skips the network and goes straight to the saved
        // answer.
        if (request != null && request.urls != null) {
            // The form is built once and the same body is posted to every URL; entries with a null
            // value are left out.
            FormBody.Builder form = new FormBody.Builder();
            if (request.params != null) {
                for (Map.Entry<String, String> param : request.params.entrySet()) {
                    if (param.getValue() != null) {
                        form.add(param.getKey(), param.getValue());
                    }
                }
            }
            FormBody formBody = form.build();
            for (String url : request.urls) {
                try {
                    // The path is appended to each base URL as it stands. For example, with two
                    // base URLs and the path "/plugins", the first URL plus "/plugins" is tried,
                    // and the second is tried only if the first throws.
                    String text = post(url + (request.path == null ? "" : request.path), formBody);
                    JSONObject reply = new JSONObject(text);
                    // An answer that parses but whose code is not "0" counts as a failure, like a
                    // network error: nothing is saved and the next URL is tried.
                    if (!"0".equals(reply.optString("code"))) {
                        throw new PluginException("config answered code " + reply.optString("code") + ": " + reply.optString("message"));
                    }
                    // The first good answer wins. It is kept in memory and on disk, and the
                    // remaining URLs are not tried.
                    body = text;
                    save(text);
                    return;
                } catch (Exception e) {
                    PluginLogger.w(TAG, "config from %s failed: %s", url, e);
                    error = e;
                }
            }
        }
        // This is reached only when no URL answered; body becomes the saved text, or null if there
        // is none.
        body = readSaved();
        if (body != null) {
            PluginLogger.i(TAG, "using the last plugin config");
        }
    }

    /** The plugins of the answer; a list the caller may change, empty when there is no answer. */
    public List<RemotePlugin> mapRemotePlugins(Recorder recorder) {
        List<RemotePlugin> plugins = new ArrayList<>();
        // With no answer at all, the error is recorded with the last network failure as its cause,
        // and an empty list is returned.
        if (body == null) {
            recorder.recordErr(new PluginException("no plugin config", error));
            return plugins;
        }
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            JSONArray list = data == null ? null : data.optJSONArray("plugins");
            // A body without data or without plugins gives an empty list and records no error.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                String name = item.optString("name");
                String url = item.optString("url");
                // Entries missing a name or url are recorded and skipped while the rest are still
                // read. A missing version or md5 becomes an empty string through optString, and a
                // missing hot_load becomes false.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                    recorder.recordErr(new PluginException("bad plugin entry " + item));
                    continue;
                }
                plugins.add(new RemotePlugin(name, item.optString("version"), item.optString("md5"), url, item.optBoolean("hot_load")));
            }
        } catch (JSONException e) {
            recorder.recordErr(new PluginException("bad plugin config", e));
        }
        return plugins;
    }

    private String post(String url, FormBody form) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).post(form).build()).execute()) {
            // A non-2xx status or a missing body becomes an IOException carrying the status code,
            // which requestRemote catches to try the next URL.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    /**
     * A failure to save is only logged; the fresh answer is still used for this run.
     */
    private void save(String text) {
        try (OutputStream out = new FileOutputStream(cacheFile)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            PluginLogger.w(TAG, "can not keep plugin config: %s", e);
        }
    }

    /**
     * Both a missing file and a read error give null, which means there is no saved answer.
     */
    private String readSaved() {
        try {
            return cacheFile.isFile() ? new String(Files.readAllBytes(cacheFile.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
