/*
 * Measures every call as it goes to the network and reports it to tracking: the URL without its
 * query, the method, the HTTP status (or the failure's class) and the elapsed milliseconds.
 */
package com.calvalio.base.interceptors;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkMonitorInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        long started = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            report(request, started, String.valueOf(response.code()));
            return response;
        } catch (IOException e) {
            report(request, started, e.getClass().getSimpleName());
            throw e;
        }
    }

    private void report(Request request, long started, String status) {
        Map<String, String> params = new HashMap<>();
        params.put("url", request.url().newBuilder().query(null).build().toString());
        params.put("method", request.method());
        params.put("status", status);
        params.put("elapsed", String.valueOf(System.currentTimeMillis() - started));
        try {
            Track.getInstance().reportCustomEvent(false, "network", "NETWORK_MONITOR", null, LogLevel.normal.getLevel(), params);
        } catch (RuntimeException e) {
        }
    }
}
