/*
 * The React Native module's service at "/rn/GscRnServiceImpl". The React pages ship as the plugin
 * BUNDLE_PLUGIN (its name in the plugin config is its package name): initRn waits for that plugin
 * through ReactNativeManager, checkUpdate asks the hot-deploy server for the newest bundle of this
 * app and launchBiz opens a business page of the loaded bundle by its name.
 */
package com.calvalio.rn.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.base.bgcplugin.BgcPluginManager;
import com.base.bgcplugin.pkg.Plugin;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.rn.ReactNativeManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GscRnServiceImpl implements IRnService {
    private static final String TAG = "GscRnService";
    public static final String BUNDLE_PLUGIN = "com.calvalio.rn.bundle";
    /**
     * The business screen is named by its class inside the plugin's package, and launchBiz uses
     * these two names as its explicit target.
     */
    public static final String BIZ_ACTIVITY = BUNDLE_PLUGIN + ".ReactBizActivity";
    public static final String CHECK_PATH = "/rn/client/check";

    /**
     * volatile, so that a plugin set by the manager's callback is seen by checkUpdate and
     * launchBiz, whatever thread they run on.
     */
    private volatile Plugin bundle;
    /**
     * Kept from initRn for the "env" extra of launchBiz; it stays null until initRn has run.
     */
    private String env;

    public void init(Context context) {
    }

    @Override
    public void initRn(Application application, String env) {
        this.env = env;
        final ReactNativeManager loader = ReactNativeManager.getInstance();
        // The callback is set before start and subscribe. A null result leaves bundle null, so
        // launchBiz keeps refusing and checkUpdate sends an empty bundle_version.
        loader.callback = new ReactNativeManager.PluginCallback() {
            @Override
            public void onResult(Plugin pluginInfo) {
                bundle = pluginInfo;
                Log.i(TAG, "react bundle " + (pluginInfo == null ? "not loaded" : "loaded: " + pluginInfo));
            }
        };
        loader.start();
        BgcPluginManager plugins = BgcPluginManager.getInstance();
        // Without a plugin manager the loader is finished at once and nothing is subscribed.
        if (plugins == null) {
            loader.finish();
            return;
        }
        plugins.subscribe(BUNDLE_PLUGIN, loader);
    }

    @Override
    public void checkUpdate(String url, String platform, String liveId, String sdkVersion, String uid, String deviceId, String channelId, String env) {
        // HttpUrl.parse gives null for a text that is not an http or https URL, for example one
        // with no scheme; the check is then skipped without a log.
        HttpUrl base = HttpUrl.parse(url + CHECK_PATH);
        if (base == null) {
            return;
        }
        HttpUrl request = base.newBuilder()
                .addQueryParameter("platform", platform)
                .addQueryParameter("live_id", liveId)
                .addQueryParameter("sdk_ver", sdkVersion)
                .addQueryParameter("uid", uid)
                .addQueryParameter("device_id", deviceId)
                .addQueryParameter("channel_id", channelId)
                .addQueryParameter("env", env)
                .addQueryParameter("bundle_version", bundle == null ? "" : bundle.pluginVersion())
                .build();
        // A new client is built for each check; the request runs asynchronously, and its answer is
        // only logged.
        new OkHttpClient().newCall(new Request.Builder().url(request).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "bundle check failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response after its body has been read once as
                // text.
                try (Response answer = response) {
                    Log.i(TAG, "bundle check " + answer.code() + ": " + (answer.body() == null ? "" : answer.body().string()));
                }
            }
        });
    }

    @Override
    public void launchBiz(String bizName, Bundle params) {
        // The page is opened from the resumed activity; with none, or before the bundle has
        // loaded, the call only logs.
        Activity activity = CommonUtils.getResumedActivity();
        if (bundle == null || activity == null) {
            Log.w(TAG, "react bundle not loaded, can not open " + bizName);
            return;
        }
        // Params are added after bizName and env, so keys of the same name in params replace those
        // two values.
        Intent intent = new Intent().setClassName(BUNDLE_PLUGIN, BIZ_ACTIVITY).putExtra("bizName", bizName).putExtra("env", env);
        if (params != null) {
            intent.putExtras(params);
        }
        activity.startActivity(intent);
    }
}
