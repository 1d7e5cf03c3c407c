/*
 * Sends a request once more when it failed without a reply. Only failures where the request
 * cannot have reached the server (no connection, unknown host) are retried, and any failure of a
 * GET, so that an order or a sign-in is never sent twice.
 */
package com.calvalio.base.interceptors;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    private static final int MAX_RETRIES = 1;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        int retries = 0;
        while (true) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                boolean notSent = e instanceof ConnectException || e instanceof UnknownHostException;
                if (retries++ >= MAX_RETRIES || chain.call().isCanceled()
                        || !(notSent || "GET".equals(request.method()))) {
                    throw e;
                }
            }
        }
    }
}
