/*
 * Adds the common parameters of the SDK to every request before it is signed and sent: the
 * values UpDataModel gives (game, channel, SDK version, server, user, ...) and "ts", the estimated
 * server time in milliseconds. A parameter the request already carries keeps the request's value.
 */
package com.calvalio.base.interceptors;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonTools;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PreInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> common = CommonTools.params2BodyMap(new UpDataModel());
        common.put("ts", String.valueOf(GSCBaseConfig.getInstance().getTimeSinceSync()));
        common.keySet().removeAll(RequestParams.read(request).keySet());
        return chain.proceed(RequestParams.add(request, common));
    }
}
