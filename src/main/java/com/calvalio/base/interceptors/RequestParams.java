/*
 * Reads and adds the parameters of a request as the interceptors see them: the fields of a form
 * POST body or the query of a GET. It also reads the "code" of a JSON reply without consuming it.
 */
package com.calvalio.base.interceptors;

import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

final class RequestParams {
    private static final long MAX_PEEK = 1024 * 1024;

    /** The decoded parameters of a form POST or a GET; empty for any other request. */
    static Map<String, String> read(Request request) {
        Map<String, String> params = new LinkedHashMap<>();
        if ("GET".equals(request.method())) {
            HttpUrl url = request.url();
            for (int i = 0; i < url.querySize(); i++) {
                params.put(url.queryParameterName(i), String.valueOf(url.queryParameterValue(i)));
            }
        } else if ("POST".equals(request.method()) && request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                params.put(body.name(i), body.value(i));
            }
        }
        return params;
    }

    /**
     * The request with these parameters appended to its form body or its query. Any other request
     * is returned as it is.
     */
    static Request add(Request request, Map<String, String> params) {
        if (params.isEmpty()) {
            return request;
        }
        if ("GET".equals(request.method())) {
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            return request.newBuilder().url(url.build()).build();
        }
        if ("POST".equals(request.method()) && request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < body.size(); i++) {
                form.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            return request.newBuilder().post(form.build()).build();
        }
        return request;
    }

    /** The reply body as text, read from a copy so that the caller still gets the whole body. */
    static String peekBody(Response response) throws IOException {
        return response.body() == null ? "" : response.peekBody(MAX_PEEK).string();
    }

    /** The "code" of a successful JSON object reply; "" for any other reply. */
    static String replyCode(Response response) throws IOException {
        if (!response.isSuccessful()) {
            return "";
        }
        try {
            return new JSONObject(peekBody(response)).optString("code");
        } catch (Exception e) {
            return "";
        }
    }
}
