// Stand-in for the HTTP client library: one request, tried on its base URLs in order until one answers
package com.http.lib.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.http.lib.callback.Callback;
import com.http.lib.callback.StringCallback;
import com.http.lib.config.HttpConfig;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * POST sends the params as a form, GET puts them in the query. The headers start with those of the
 * client's HeadersBuilder, taken when the request is created, so removeHeader and setHeaders act on
 * them. Each base URL gets the request path appended; a base URL that gives no HTTP response is
 * left for the next one, up to maxSwitchTimes switches (default: all of them).
 */
public class Request {
    private static final String TAG = "HttpClient";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final HttpConfig config;
    private final String method;
    private final List<String> baseUrls;
    private final Headers.Builder headers = new Headers.Builder();
    private final Map<String, Object> params = new LinkedHashMap<>();
    private String requestPath;
    private long timeout;
    private int maxSwitchTimes = -1;
    private String probePath;

    public Request(HttpConfig config, String method, List<String> baseUrls) {
        this.config = config;
        this.method = method;
        this.baseUrls = new ArrayList<>(baseUrls);
        this.probePath = config.probePath;
        Map<String, String> common = config.headersBuilder != null ? config.headersBuilder.buildHeaders() : null;
        if (common != null) {
            for (Map.Entry<String, String> header : common.entrySet()) {
                setHeaders(header.getKey(), header.getValue());
            }
        }
    }

    public Request setRequestPath(String requestPath) {
        this.requestPath = requestPath;
        return this;
    }

    public Request setParams(Map<String, ?> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public Request removeHeader(String name) {
        headers.removeAll(name);
        return this;
    }

    /** Replaces every value of the header; a null name or value only removes it. */
    public Request setHeaders(String name, String value) {
        if (name != null) {
            headers.removeAll(name);
            if (value != null) {
                headers.addUnsafeNonAscii(name, value);
            }
        }
        return this;
    }

    /** Seconds; a positive value replaces the client's connect, read and write timeouts. */
    public Request setTimeout(long seconds) {
        this.timeout = seconds;
        return this;
    }

    /** How many times the request may move on to the next base URL; negative for all of them. */
    public Request setMaxSwitchTimes(int maxSwitchTimes) {
        this.maxSwitchTimes = maxSwitchTimes;
        return this;
    }

    /** Replaces the client's probe path; null or empty sends no probe. */
    public Request setProbePath(String probePath) {
        this.probePath = probePath;
        return this;
    }

    /** A null callback runs the request without reporting. */
    public void execute(Callback<?> callback) {
        if (callback != null) {
            run(callback);
        } else {
            run(new StringCallback() {
            });
        }
    }

    private <T> void run(final Callback<T> callback) {
        callback.onStart();
        OkHttpClient client = config.client;
        if (timeout > 0) {
            client = client.newBuilder().connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS).writeTimeout(timeout, TimeUnit.SECONDS).build();
        }
        final OkHttpClient finalClient = client;
        client.dispatcher().executorService().execute(() -> call(finalClient, callback));
    }

    private <T> void call(OkHttpClient client, Callback<T> callback) {
        int switches = maxSwitchTimes >= 0 ? maxSwitchTimes : baseUrls.size();
        okhttp3.Request last = null;
        Throwable failure = null;
        for (int i = 0; i < baseUrls.size() && i <= switches; i++) {
            String baseUrl = baseUrls.get(i);
            try {
                last = build(baseUrl);
                if (i > 0 && !TextUtils.isEmpty(probePath)) {
                    probe(client, baseUrl);
                }
                try (Response response = client.newCall(last).execute()) {
                    log(method + " " + last.url() + " -> " + response.code());
                    answer(callback, response, i);
                }
                return;
            } catch (IOException | RuntimeException e) {
                log(method + " " + baseUrl + " failed: " + e);
                failure = e;
            }
        }
        final okhttp3.Request request = last;
        final HttpException error = failure != null ? HttpException.fromFailure(failure)
                : new HttpException(HttpException.ERROR_UNKNOWN, "no base url", null);
        deliver(callback, null, null, () -> callback.onError(request, error));
    }

    /** index is the position of the base URL that answered. */
    private <T> void answer(Callback<T> callback, Response response, int index) {
        okhttp3.Request request = response.request();
        List<String> lines = null;
        SwitchState state = null;
        if (index > 0) {
            lines = new ArrayList<>(baseUrls.subList(index, baseUrls.size()));
            lines.addAll(baseUrls.subList(0, index));
            state = new SwitchState(baseUrls.get(0), baseUrls.get(index), index);
        }
        if (!response.isSuccessful()) {
            HttpException error = new HttpException(response.code(), "HTTP " + response.code() + " " + response.message(), null);
            deliver(callback, lines, state, () -> callback.onError(request, error));
            return;
        }
        T result;
        try {
            result = callback.convertResponse(response);
        } catch (RuntimeException e) {
            HttpException error = HttpException.fromFailure(e instanceof UncheckedIOException ? e.getCause() : e);
            deliver(callback, lines, state, () -> callback.onError(request, error));
            return;
        }
        callback.onSuccessAsync(request, result);
        deliver(callback, lines, state, () -> callback.onSuccess(request, result));
    }

    private void deliver(Callback<?> callback, List<String> lines, SwitchState state, Runnable outcome) {
        MAIN.post(() -> {
            if (lines != null) {
                callback.switchLines(lines, state);
            }
            outcome.run();
            callback.onFinish();
        });
    }

    private okhttp3.Request build(String baseUrl) {
        String url = TextUtils.isEmpty(requestPath) ? baseUrl : baseUrl + requestPath;
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().headers(headers.build());
        if ("GET".equals(method)) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() != null) {
                    query.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            return builder.url(query.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() != null) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return builder.url(url).post(form.build()).build();
    }

    /** A HEAD request to the probe path, without the client's interceptors; throws when unreachable. */
    private void probe(OkHttpClient client, String baseUrl) throws IOException {
        OkHttpClient.Builder builder = client.newBuilder();
        builder.interceptors().clear();
        if (config.headRequestTimeout > 0) {
            builder.connectTimeout(config.headRequestTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.headRequestTimeout, TimeUnit.SECONDS);
        }
        okhttp3.Request head = new okhttp3.Request.Builder().url(baseUrl + probePath).head().build();
        builder.build().newCall(head).execute().close();
    }

    private void log(String message) {
        if (config.debug) {
            Log.d(TAG, message);
        }
    }
}
