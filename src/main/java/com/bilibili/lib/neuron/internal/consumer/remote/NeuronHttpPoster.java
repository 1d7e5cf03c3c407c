/*
 * Sends batches of events over HTTP as a Consume implementation: consume checks the buvid, splits
 * the events into packages, posts each package synchronously with OkHttp and reports one
 * ConsumeResult per package to the callback. Negative result codes mark failures that happen
 * before or instead of an HTTP status. In testing mode each post first passes through tryRedirect,
 * which may swap the client for one with short timeouts and point the request at a custom or
 * configured IP while keeping the original Host header.
 */
package com.bilibili.lib.neuron.internal.consumer.remote;

import android.net.Uri;
import android.text.TextUtils;

import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.consumer.Consume;
import com.bilibili.lib.neuron.internal.consumer.ConsumeResult;
import com.bilibili.lib.neuron.internal.consumer.OnConsumed;
import com.bilibili.lib.neuron.internal.consumer.remote.protocol.NeuronProtocol;
import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.model.PolicyKt;
import com.bilibili.lib.neuron.internal.monitor.NeuronMonitor;
import com.bilibili.lib.neuron.internal.monitor.tracker.TrackerEvent;
import com.bilibili.lib.neuron.internal.util.BriefKt;
import com.bilibili.lib.neuron.internal.util.NeuronLog;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NeuronHttpPoster implements Consume {

    private static final String TAG = "neuron.poster";
    /**
     * Used for connect, write and read alike: 60 s in normal runs, 6 s when debug or testing is
     * on.
     */
    private static final int DEFAULT_TIMEOUT_MS = 60 * 1000;
    private static final int DEBUG_TIMEOUT_MS = 6 * 1000;

    private final OnConsumed mCallback;
    private final PosterPolicy mPosterPolicy;
    /**
     * Fixed at construction, whereas mTesting is refreshed on every tryRedirect.
     */
    private final boolean mDebug = NeuronRuntimeHelper.getInstance().debug();
    private boolean mTesting = NeuronManager.getInstance().isTesting();
    private RedirectConfig mRedirectConfig;
    /**
     * Starts as the shared runtime client and is replaced only by tryRedirect in testing mode.
     */
    private OkHttpClient mClient = NeuronRuntimeHelper.getInstance().getOkHttpClient();

    public NeuronHttpPoster(OnConsumed callback) {
        mCallback = callback;
        mPosterPolicy = new PosterPolicy();
    }

    private OkHttpClient.Builder getBuilder() {
        OkHttpClient client = NeuronRuntimeHelper.getInstance().getOkHttpClient();
        // newBuilder starts from the shared client's settings, so the built client differs only in
        // its timeouts.
        OkHttpClient.Builder builder = client.newBuilder();
        if (!mDebug && !mTesting) {
            builder.connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } else {
            builder.connectTimeout(DEBUG_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEBUG_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEBUG_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        }
        return builder;
    }

    @Override
    public boolean shouldContinue(int policy, int eventCount) {
        // The decision belongs entirely to PosterPolicy; this method only logs it.
        boolean shouldContinue = mPosterPolicy.check(policy, eventCount);
        NeuronLog.ifmt(TAG, "shouldContinue policy=%s, continue=%b, event_count=%d", PolicyKt.policyString(policy), shouldContinue, eventCount);
        return shouldContinue;
    }

    @Override
    public void consume(int policy, final List<NeuronEvent> toSendEvents) {
        final String buvid = NeuronRuntimeHelper.getInstance().getBuvid();
        // Without a usable buvid nothing is sent; all events go back with code -2 in one result.
        if (TextUtils.isEmpty(buvid) || !NeuronRuntimeHelper.getInstance().remoteBuvidReady()) {
            NeuronLog.w(TAG, "consume return with buvid invalid");
            mCallback.onConsumed(new ConsumeResult(toSendEvents, -2));
            return;
        }

        final List<NeuronPackage> packages = new PackageGenerator().splitPackage(policy, toSendEvents);
        NeuronLog.ifmt(TAG, "consume %d events=%s, policy=%s, split to package_count=%d",
                toSendEvents.size(), BriefKt.brief(toSendEvents), PolicyKt.policyString(policy), packages.size());

        if (packages.isEmpty()) {
            NeuronLog.e(TAG, "consume empty packages");
            mCallback.onConsumed(new ConsumeResult(toSendEvents, -3));
            return;
        }
        // Each package is posted and reported on its own, so the callback may run several times
        // for one consume call and a failing package does not stop the rest.
        for (NeuronPackage neuronPackage : packages) {
            ConsumeResult consumeResult = postByProtocol(neuronPackage);
            mCallback.onConsumed(consumeResult);
        }
    }

    @Override
    public void redirect(RedirectConfig config) {
        // Stored only; tryRedirect reads it on later posts.
        mRedirectConfig = config;
    }

    private ConsumeResult postByProtocol(final NeuronPackage neuronPackage) {
        final List<NeuronEvent> events = neuronPackage.getEvents();
        byte[] data;
        try {
            data = NeuronProtocol.encode(neuronPackage);
        } catch (NeuronException exception) {
            String msg = exception.getLocalizedMessage();
            NeuronLog.e(TAG, msg);
            NeuronMonitor.getInstance().onInternalException(exception);
            // Encoding failure gives -6, is reported to the monitor and returns before any network
            // call.
            return new ConsumeResult(events, -6);
        }

        final int bodySize = data.length;
        TrackerEvent.Builder builder = new TrackerEvent.Builder(neuronPackage.getDestination());
        builder.setReqBodySize(bodySize);

        // 创建body
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), data);
        Request.Builder requestBuilder = new Request.Builder().url(neuronPackage.getDestination())
                .post(body)
                .header("Neuron-Events", String.valueOf(events.size()));
        if (neuronPackage.isGzipEnable()) {
            requestBuilder.addHeader("Content-Encoding", "gzip");
        }
        // Runs after url and headers are set, since it may overwrite the url and add Host and
        // trackSession headers.
        tryRedirect(neuronPackage.getDestination(), requestBuilder);
        Response response = null;
        int consumeResult;
        long startTime = System.currentTimeMillis();
        builder.setRequestTime(startTime);
        try {
            response = mClient.newCall(requestBuilder.build()).execute();
            consumeResult = response.code();
            builder.setHttpcode(response.code())
                    .setTimeused(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
            NeuronLog.ifmt(TAG, "postByProtocol http_code=%d with %d events=%s, bytes=%d", consumeResult, events.size(), BriefKt.brief(events), bodySize);
            if (mDebug) {
                // In debug runs, events created more than 10000 ms before sending are logged with
                // their delay in whole seconds, e.g. 12500 ms is logged as 12.
                int tooMuch = 10000;
                long curTime;
                for (NeuronEvent event : events) {
                    curTime = System.currentTimeMillis();
                    long costTime = curTime - event.mCTime;
                    if (costTime > tooMuch) {
                        NeuronLog.w(TAG, "postByProtocol event=" + BriefKt.brief(event)  + " ctime=" + event.mCTime +" cost=" + costTime / 1000);
                    }
                }
            }
        } catch (IOException io) {
            NeuronLog.efmt(TAG, "postByProtocol send package failed with io exception=%s", io.toString());
            // -5 marks an IO failure and -4 any other throwable; both record http code -1 in the
            // tracker.
            consumeResult = -5;
            builder.setHttpcode(-1).setException(io).setTimeused(System.currentTimeMillis() - startTime);
        } catch (Throwable t) {
            NeuronLog.efmt(TAG, "postByProtocol send package failed with other throwable=%s", t.toString());
            consumeResult = -4;
            builder.setHttpcode(-1).setException(t).setTimeused(System.currentTimeMillis() - startTime);
        } finally {
            // Closing the response releases its connection back to the client whether or not the
            // body was read.
            if (response != null) {
                response.close();
            }
        }
        return new ConsumeResult(events, bodySize, consumeResult, builder.build());
    }

    private void tryRedirect(String url, Request.Builder builder) {
        try {
            // Re-read on every post so a change of testing mode applies to the next request;
            // outside testing the request is left untouched.
            mTesting = NeuronManager.getInstance().isTesting();
            if (!mTesting) {
                return;
            }
            final Uri uri = Uri.parse(url);
            final String host = uri.getAuthority();

            // Rebuilds only while the client's connect timeout is exactly 60000 ms; the rebuilt
            // client has 6000 ms, so this happens at most once.
            if (mTesting && isDefaultTimeout()) {
                mClient = getBuilder().build();
            }

            // A custom IP or test uuid from local storage takes precedence and skips the redirect
            // config entirely.
            if (customIP(builder, uri, host)) return;

            // Read once into a local so the null check and the lookup use the same config.
            final RedirectConfig redirectConfig = mRedirectConfig;
            if (redirectConfig == null || redirectConfig.uuid == null) return;

            final String ip = redirectConfig.redirect(host);
            //判断是否需要重定向
            if (ip == null) return;

            redirect(builder, uri, host, ip, redirectConfig.uuid);
        } catch (Throwable e) {
            NeuronLog.efmt(TAG, "Try redirect http poster with exception %s.", e.toString());
        }
    }

    private boolean isDefaultTimeout() {
        return mClient.connectTimeoutMillis() == DEFAULT_TIMEOUT_MS;
    }

    /**
     * Always sets Host to the original authority, so the server still sees the intended host after
     * the url is pointed at an IP.
     */
    private void redirect(Request.Builder builder, Uri uri, String host, String ip, String uuid) {
        // An empty ip leaves the url unchanged; otherwise only scheme and authority are replaced,
        // keeping path and query, and the scheme becomes plain http.
        if (!TextUtils.isEmpty(ip)) {
            //替换为重定向ip
            String udpUrl = uri.buildUpon()
                    .authority(ip)
                    .scheme("http")
                    .build().toString();
            builder.url(udpUrl);
        }
        if (!TextUtils.isEmpty(uuid)) {
            NeuronLog.i(TAG, "Http header add uuid" + uuid);
            builder.header("trackSession", uuid);
        }
        //添加host字段
        builder.header("Host", host);
    }


    private boolean customIP(Request.Builder builder, Uri uri, String host) {
        //自定义ip处理
        String customIP = BLKV.getBLSharedPreferences(NeuronRuntimeHelper.getInstance().getContext(), "neuron_config", true, 0)
                .get("custom_ip", null);
        String uuid = BLKV.getBLSharedPreferences(NeuronRuntimeHelper.getInstance().getContext(), "neuron_config", true, 0)
                .get("test_uuid", null);
        // Either value alone is enough: a uuid with no custom IP adds the trackSession and Host
        // headers but keeps the original url.
        if (!TextUtils.isEmpty(customIP) || !TextUtils.isEmpty(uuid)) {
            redirect(builder, uri, host, customIP, uuid);
            return true;
        }
        return false;
    }
}
