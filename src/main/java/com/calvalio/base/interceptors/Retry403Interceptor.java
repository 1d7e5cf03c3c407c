/*
 * A 403 reply means the server refused the request's time stamp: the device clock is too far off
 * the server's. The server time is taken from the reply's Date header, and the request is sent
 * once more, so that the inner interceptors stamp and sign it again with the corrected time.
 */
package com.calvalio.base.interceptors;

import com.calvalio.base.GSCBaseConfig;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Response;

public class Retry403Interceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() != 403) {
            return response;
        }
        Date serverDate = response.headers().getDate("Date");
        if (serverDate == null) {
            return response;
        }
        GSCBaseConfig.getInstance().setServerTimeOffset(String.valueOf(serverDate.getTime()));
        response.close();
        return chain.proceed(chain.request());
    }
}
