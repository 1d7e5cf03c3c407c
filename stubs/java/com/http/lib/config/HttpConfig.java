// Stand-in for the HTTP client library: one named client's settings and the okhttp client built from them
package com.http.lib.config;

import android.app.Application;

import com.http.lib.interfaces.HeadersBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpConfig {
    public static final String DEFAULT_NAME = "default";

    public final String name;
    public final OkHttpClient client;
    /** May be null: then requests carry only their own headers. */
    public final HeadersBuilder headersBuilder;
    /** Path sent as a HEAD request to a base URL before switching to it; null for none. */
    public final String probePath;
    /** Timeout in seconds of the probe; 0 keeps the client's. */
    public final long headRequestTimeout;
    public final boolean debug;

    HttpConfig(String name, Builder builder) {
        this.name = name;
        this.client = builder.client.build();
        this.headersBuilder = builder.headersBuilder;
        this.probePath = builder.probePath;
        this.headRequestTimeout = builder.headRequestTimeout;
        this.debug = builder.debug;
    }

    public static class Builder {
        final OkHttpClient.Builder client = new OkHttpClient.Builder();
        HeadersBuilder headersBuilder;
        String probePath;
        long headRequestTimeout;
        boolean debug;

        public Builder(Application application) {
        }

        public Builder setProbePath(String probePath) {
            this.probePath = probePath;
            return this;
        }

        /** Seconds; 0 or less keeps okhttp's default, as do the other timeouts. */
        public Builder setConnectTimeout(long seconds) {
            if (seconds > 0) {
                client.connectTimeout(seconds, TimeUnit.SECONDS);
            }
            return this;
        }

        public Builder setReadTimeout(long seconds) {
            if (seconds > 0) {
                client.readTimeout(seconds, TimeUnit.SECONDS);
            }
            return this;
        }

        public Builder setWriteTimeout(long seconds) {
            if (seconds > 0) {
                client.writeTimeout(seconds, TimeUnit.SECONDS);
            }
            return this;
        }

        public Builder setHeadRequestTimeout(long seconds) {
            this.headRequestTimeout = Math.max(seconds, 0);
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Whether okhttp retries a request once on the same base URL after a connection failure. */
        public Builder setRetry(boolean retry) {
            client.retryOnConnectionFailure(retry);
            return this;
        }

        /** null keeps the system resolver. */
        public Builder setDns(Dns dns) {
            if (dns != null) {
                client.dns(dns);
            }
            return this;
        }

        public Builder setHeadersBuilder(HeadersBuilder headersBuilder) {
            this.headersBuilder = headersBuilder;
            return this;
        }

        /** Application interceptors, run in the given order on every request of this client. */
        public Builder setInterceptors(Interceptor[] interceptors) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    client.addInterceptor(interceptor);
                }
            }
            return this;
        }

        public Builder setFactory(EventListener.Factory factory) {
            if (factory != null) {
                client.eventListenerFactory(factory);
            }
            return this;
        }

        public HttpConfig build() {
            return build(DEFAULT_NAME);
        }

        public HttpConfig build(String name) {
            return new HttpConfig(name, this);
        }
    }
}
