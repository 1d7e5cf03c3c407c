/*
 * What the event library needs from the app around it, asked through the Delegate the app sets:
 * its context, debug switch, HTTP client, device id (buvid) and the URL events are posted to.
 */
package com.bilibili.lib.neuron.util;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.OkHttpClient;

public class NeuronRuntimeHelper {
    private static final NeuronRuntimeHelper INSTANCE = new NeuronRuntimeHelper();
    private volatile Delegate delegate;

    public interface Delegate {
        Context getContext();

        boolean debug();

        OkHttpClient getOkHttpClient();

        String getBuvid();

        String getReportUrl();
    }

    public static NeuronRuntimeHelper getInstance() {
        return INSTANCE;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public Context getContext() {
        return delegate.getContext();
    }

    public boolean debug() {
        return delegate != null && delegate.debug();
    }

    public OkHttpClient getOkHttpClient() {
        return delegate.getOkHttpClient();
    }

    public String getBuvid() {
        return delegate == null ? null : delegate.getBuvid();
    }

    /** True once the app has a device id to send events under. */
    public boolean remoteBuvidReady() {
        return !TextUtils.isEmpty(getBuvid());
    }

    public String getReportUrl() {
        return delegate == null ? null : delegate.getReportUrl();
    }
}
