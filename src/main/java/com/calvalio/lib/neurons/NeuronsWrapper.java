/*
 * The neurons module: connects the SDK's event reporting to the event library. init hands the
 * library the app's context, HTTP client and device id and the URL events are posted to (the
 * game-data host's REPORT_PATH, read at each send); track queues one event.
 */
package com.calvalio.lib.neurons;

import android.app.Application;
import android.content.Context;

import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.lib.base.config.NeuronsConfig;

import java.util.Map;

import okhttp3.OkHttpClient;

public class NeuronsWrapper {
    public static final String REPORT_PATH = "/log/neuron/events";

    public static void init(final Application application, final NeuronsConfig config) {
        NeuronRuntimeHelper.getInstance().setDelegate(new NeuronRuntimeHelper.Delegate() {
            @Override
            public Context getContext() {
                return application;
            }

            @Override
            public boolean debug() {
                return config.debug;
            }

            @Override
            public OkHttpClient getOkHttpClient() {
                return config.okHttpClient;
            }

            @Override
            public String getBuvid() {
                return config.provider.getBuvid();
            }

            @Override
            public String getReportUrl() {
                return GSCBaseConfig.gameDataApiHosts.isEmpty() ? null : GSCBaseConfig.gameDataApiHosts.get(0) + REPORT_PATH;
            }
        });
        NeuronManager.getInstance().start();
    }

    public static void track(String eventId, Map<String, String> fields, boolean realtime) {
        NeuronManager.getInstance().report(new NeuronEvent(eventId, fields), realtime);
    }
}
