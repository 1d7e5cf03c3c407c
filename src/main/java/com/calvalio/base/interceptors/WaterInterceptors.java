/*
 * An OkHttp interceptor that, when the watermark switch in GSCBaseConfig is on, asks the target
 * origin for a key through a separate blocking POST. It then appends that key and a value from
 * WaterUtils to the outgoing request as mark_key and mark_value. intercept drives the flow:
 * fetchKey builds its form with toFormBody and parses the reply read by readBodyString, and
 * addMarkParams rewrites a GET query string or a POST form body. Each method first lets PatchProxy
 * supply a replacement result and returns it when the proxy reports the call as supported.
 */
package com.calvalio.base.interceptors;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.WaterModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.WaterUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class WaterInterceptors implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a rebuilt copy of the request with the two mark fields added. A blank key or value
     * leaves the fields out, but the request is still rebuilt. Methods other than GET, and POST
     * bodies that are not form bodies, pass through unchanged.
     */
    public final synchronized Request addMarkParams(Request oldRequest, String key, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{oldRequest, key, value}, this, changeQuickRedirect, false, 13761,
                new Class[]{Request.class, String.class, String.class}, Request.class);
        if (proxyResult.isSupported) {
            return (Request) proxyResult.result;
        }
        Request.Builder builder = oldRequest.newBuilder();
        HttpUrl.Builder urlBuilder = oldRequest.url().newBuilder();
        if ("GET".equals(oldRequest.method())) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                // The encoded variant is used, so the key and value are taken as already encoded
                // text.
                urlBuilder.addEncodedQueryParameter("mark_key", key);
                urlBuilder.addEncodedQueryParameter("mark_value", value);
            }
            builder.url(urlBuilder.build());
        } else if ("POST".equals(oldRequest.method()) && (oldRequest.body() instanceof FormBody)) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            FormBody formBody = (FormBody) oldRequest.body();
            for (int i = 0; i < formBody.size(); i++) {
                formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
            }
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                formBuilder.addEncoded("mark_key", key);
                formBuilder.addEncoded("mark_value", value);
            }
            builder.post(formBuilder.build());
        }
        return builder.build();
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Stays empty while the watermark switch is off, which makes addMarkParams skip the fields
        // whatever WaterUtils returns for it.
        String key = "";
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 13760,
                new Class[]{Interceptor.Chain.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        Request request = chain.request();
        if (GSCBaseConfig.getInstance().isWatermarkOn()) {
            key = fetchKey(request.url().scheme() + "://" + request.url().host());
        }
        return chain.proceed(addMarkParams(request, key, WaterUtils.getValue(key)));
    }

    /**
     * Runs a blocking POST on a fresh OkHttpClient, which has none of this interceptor's hooks,
     * and returns the key field of the JSON reply. A non-2xx status, a missing body, an I/O error
     * or a null parse result (which throws on .key) all end in an empty string.
     */
    public final synchronized String fetchKey(String host) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 13762,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // The form fields come from a new UpDataModel as mapped by CommonTools.
            RequestBody requestBody = toFormBody(CommonTools.params2BodyMap(new UpDataModel()));
            Request request = new Request.Builder().url(host + "/api/client/get.key").post(requestBody).build();
            Call call = new OkHttpClient().newCall(request);
            // try-with-resources closes the response on every exit, including the early return of
            // the key.
            try (Response response = call.execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    ResponseBody responseBody = response.body();
                    String result = readBodyString(responseBody);
                    WaterModel waterModel = new Gson().fromJson(result, WaterModel.class);
                    return waterModel.key;
                }
            }
        } catch (Throwable th) {
            // Any failure falls back to an empty key
        }
        return "";
    }

    /**
     * Builds a form in the map's iteration order, treating names and values as already encoded. A
     * null or empty map gives an empty form, and a null value becomes the text null through
     * String.valueOf.
     */
    public final synchronized RequestBody toFormBody(Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 13763,
                new Class[]{Map.class}, RequestBody.class);
        if (proxyResult.isSupported) {
            return (RequestBody) proxyResult.result;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                builder.addEncoded(key, String.valueOf(params.get(key)));
            }
        }
        return builder.build();
    }

    /**
     * Reads the whole body as UTF-8 without consuming it.
     */
    public final String readBodyString(ResponseBody responseBody) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 13764,
                new Class[]{ResponseBody.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        BufferedSource source = responseBody.source();
        // Asks the source to buffer the full body; it stops at end of stream, so a short body is
        // fine.
        source.request(Long.MAX_VALUE);
        Buffer bufferObj = source.buffer();
        // Reading a clone leaves the original buffer intact, so the body can still be read
        // afterwards.
        return bufferObj.clone().readString(Charset.forName("UTF-8"));
    }
}
