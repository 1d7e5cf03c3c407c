/*
 * Signs the requests whose path the HTTP client lists as needing a signature (the sign-in paths
 * and the heartbeat): "sign" is the lower-case MD5 hex of the parameters sorted by name, written
 * as name=value joined with "&", followed by the app key. Other requests pass unchanged.
 */
package com.calvalio.base.interceptors;

import com.http.lib.HttpClientUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParamsSignInterceptors implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!needsSign(request.url().encodedPath())) {
            return chain.proceed(request);
        }
        Map<String, String> params = new TreeMap<>(RequestParams.read(request));
        params.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(param.getKey()).append('=').append(param.getValue());
        }
        String appKey = HttpClientUtils.getInstance().getAppKey();
        text.append(appKey == null ? "" : appKey);
        return chain.proceed(RequestParams.add(request, Collections.singletonMap("sign", md5(text.toString()))));
    }

    private boolean needsSign(String path) {
        for (String signPath : HttpClientUtils.getInstance().getNeedVerifySignPaths()) {
            if (path.endsWith(signPath)) {
                return true;
            }
        }
        return false;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
