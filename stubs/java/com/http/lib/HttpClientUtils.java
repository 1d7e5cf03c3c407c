// Stand-in for the HTTP client library: entry point that keeps the named clients and starts requests
package com.http.lib;

import android.app.Application;
import android.content.Context;

import com.http.lib.config.HttpConfig;
import com.http.lib.request.Request;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpClientUtils {
    private static final HttpClientUtils INSTANCE = new HttpClientUtils();

    private final Map<String, HttpConfig> configs = new ConcurrentHashMap<>();
    private volatile Application application;
    private volatile String appKey;
    private volatile List<String> needVerifySignPaths = Collections.emptyList();

    public static HttpClientUtils getInstance() {
        return INSTANCE;
    }

    public HttpClientUtils init(Application application) {
        this.application = application;
        return this;
    }

    public HttpClientUtils config() {
        return this;
    }

    /** Registers the client under its name; a later client with the same name replaces it. */
    public HttpClientUtils setHttpClient(HttpConfig config) {
        configs.put(config.name, config);
        return this;
    }

    /** The default client; a plain one when none was set. */
    HttpConfig defaultConfig() {
        if (!configs.containsKey(HttpConfig.DEFAULT_NAME)) {
            configs.putIfAbsent(HttpConfig.DEFAULT_NAME, new HttpConfig.Builder(application).build());
        }
        return configs.get(HttpConfig.DEFAULT_NAME);
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    /** Request paths whose requests the signing interceptor must sign. */
    public void setNeedVerifySignPaths(List<String> paths) {
        this.needVerifySignPaths = paths == null ? Collections.<String>emptyList() : Collections.unmodifiableList(paths);
    }

    public List<String> getNeedVerifySignPaths() {
        return needVerifySignPaths;
    }

    public static Context getContext() {
        return INSTANCE.application;
    }

    public static Request doPost(String baseUrl) {
        return doPost(Collections.singletonList(baseUrl));
    }

    public static Request doPost(List<String> baseUrls) {
        return new Request(INSTANCE.defaultConfig(), "POST", baseUrls);
    }

    public static Request doGet(String baseUrl) {
        return doGet(Collections.singletonList(baseUrl));
    }

    public static Request doGet(List<String> baseUrls) {
        return new Request(INSTANCE.defaultConfig(), "GET", baseUrls);
    }
}
