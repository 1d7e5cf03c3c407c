/*
 * Sends GET and POST requests through HttpClientUtils and reports timing and failure data for them
 * to Track. Every request method puts in the User-Agent from getUserAgent and passes its callback
 * through wrap. wrap hooks onStart, onSuccess and onError so that each finished request reaches
 * traceNet and some failures also raise a "regression" event. The shorter requestGet/requestPost
 * overloads pass -1 for the timeout and switch count to the longer ones, which build and run the
 * request. Most methods first call PatchProxy.proxy, and when the result is supported they return
 * early or return that result instead of running their own body.
 */
package com.calvalio.base.heartBeat.interfaces;

import android.net.Uri;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.base.heartBeat.HeartBeatConfig;
import com.calvalio.base.heartBeat.api.CallbackWrapper;
import com.calvalio.base.heartBeat.api.HeartBitmapCallback;
import com.calvalio.base.heartBeat.api.HeartJsonCallback;
import com.calvalio.base.heartBeat.api.HeartStringCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.BitmapCallback;
import com.http.lib.callback.Callback;
import com.http.lib.callback.JsonCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 通用处理类
 */
public class CommonInterface {
    public static final String CDN_HOST = "https://static.gamecdn.example";
    /**
     * getUserAgent does not read this constant; it reads HeartBeatConfig.
     */
    public static final String USER_AGENT = "Mozilla/5.0 BSGameSDK";
    /**
     * These paths start with '/' and hold no host.
     */
    public static final String DATA_SDK_HOT_CONFIG = "/gamesdk/dataSdkHotConfig.json";
    public static final String TIME_HEARTBEAT = "/app/v2/time/heartbeat"; // 获取心跳
    public static final String TIME_CONF = "/app/time/conf"; // 获取心跳配置
    public static final String VERIFY_CHANNEL_HREAT = "/app/verify.channel";//渠道号校验
    /**
     * Passed to every PatchProxy.proxy call in this class; the shown code never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 请求服务器参数
     */
    @Deprecated
    public static void requestBase(Map<String, Object> params, List<String> apis, String path, Callback loginCallback) {
        // POSTs params to the given host list. The User-Agent is removed and then set again, so
        // the value from getUserAgent replaces any default one. The callback is passed through
        // wrap, so only String, Json and Bitmap callbacks are traced.
        HttpClientUtils.doPost(apis)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", getUserAgent())
                .setParams(params)
                .execute(wrap(loginCallback));
    }

    public static String getUserAgent() {
        // A supported proxy result is cast to String and returned in place of the configured
        // agent.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13649, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the userAgent field of the HeartBeatConfig singleton at each call, so a later
        // change to it applies to later requests.
        return HeartBeatConfig.getInstance().userAgent;
    }


    /**
     * 请求服务器参数(GET)
     */
    @Deprecated
    public static void requestBaseGet(Map<String, Object> params, List<String> apis, String path, Callback loginCallback) {
        // Same as the POST form, but runs doGet with the same header handling and params.
        HttpClientUtils.doGet(apis)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", getUserAgent())
                .setParams(params)
                .execute(wrap(loginCallback));
    }

    /**
     * 请求服务器参数
     */
    @Deprecated
    public static void requestBase(Map<String, Object> params, String api, String path, String probePath, Callback loginCallback) {
        // Single-host POST that also sets a probe path, passed to setProbePath unchanged.
        HttpClientUtils.doPost(api)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", getUserAgent())
                .setProbePath(probePath)
                .setParams(params)
                .execute(wrap(loginCallback));
    }

    /**
     * 请求服务器参数
     */
    @Deprecated
    public static void requestBase(Map<String, Object> params, List<String> apis, String path, String probePath, Callback loginCallback) {
        HttpClientUtils.doPost(apis)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", getUserAgent())
                .setParams(params)
                .setProbePath(probePath)
                .execute(wrap(loginCallback));
    }

    /**
     * 请求服务器参数
     */
    @Deprecated
    public static void requestBase(Map<String, Object> params, String api, String path, Callback loginCallback) {
        HttpClientUtils.doPost(api)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", getUserAgent())
                .setParams(params)
                .execute(wrap(loginCallback));
    }

    /**
     * 请求服务器参数，带超时和探测路径
     */
    @Deprecated
    public static void requestBase(Map<String, Object> params, List<String> apis, String path, long timeOut, int maxSwitchTimes, String probePath, Callback loginCallback) {
        // timeOut is divided by 1000 with integer division before setTimeout, so 5000 becomes 5
        // and 999 becomes 0.
        HttpClientUtils.doPost(apis)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", getUserAgent())
                .setParams(params)
                .setTimeout(timeOut / 1000)
                .setProbePath(probePath)
                .setMaxSwitchTimes(maxSwitchTimes)
                .execute(wrap(loginCallback));
    }

    /**
     * 请求服务器参数
     */
    @Deprecated
    public static void requestBase(Map<String, Object> params, List<String> apis, String path, long timeOut, int maxSwitchTimes, Callback loginCallback) {
        HttpClientUtils.doPost(apis)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", getUserAgent())
                .setParams(params)
                .setTimeout(timeOut / 1000)
                .setMaxSwitchTimes(maxSwitchTimes)
                .execute(wrap(loginCallback));
    }

    /**
     * 请求服务器参数
     */
    public static <T> void requestGet(final String host,
                                      final String path,
                                      final Callback<T> loginCallback) {
        // Delegates with -1 for both the timeout and the switch count. Java's truncating division
        // turns -1 / 1000 into 0, so setTimeout receives 0.
        if (PatchProxy.proxy(new Object[]{host, path, loginCallback}, null, changeQuickRedirect, true, 13648, new Class[]{String.class, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        requestGet(host, path, -1, -1, loginCallback);
    }

    /**
     * 请求服务器参数
     */
    public static <T> void requestGet(final List<String> host,
                                      final String path,
                                      final Callback<T> loginCallback) {
        // List form of the plain GET; same -1 defaults as the single-host form.
        if (PatchProxy.proxy(new Object[]{host, path, loginCallback}, null, changeQuickRedirect, true, 13651, new Class[]{List.class, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        requestGet(host, path, -1, -1, loginCallback);
    }

    /**
     * 请求服务器参数
     */
    public static <T> void requestPost(Map<String, Object> params,
                                       final String host,
                                       final String path,
                                       final Callback<T> loginCallback) {
        // POST with the same -1 defaults, passed to the timed overload.
        if (PatchProxy.proxy(new Object[]{params, host, path, loginCallback}, null, changeQuickRedirect, true, 13653, new Class[]{Map.class, String.class, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        requestPost(params, host, path, -1, -1, loginCallback);
    }

    /**
     * 请求服务器参数
     */
    public static <T> void requestPost(Map<String, Object> params,
                                       final List<String> host,
                                       final String path,
                                       final Callback<T> loginCallback) {
        // List form of the plain POST, with the same -1 defaults.
        if (PatchProxy.proxy(new Object[]{params, host, path, loginCallback}, null, changeQuickRedirect, true, 13655, new Class[]{Map.class, List.class, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        requestPost(params, host, path, -1, -1, loginCallback);
    }

    /**
     * 包装lib中的Callback方法
     */
    public static Callback wrap(Callback callback) {
        // When the proxy result is supported, that result is returned as the callback and no
        // tracing wrapper is built.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 13657, new Class[]{Callback.class}, Callback.class);
        if (result.isSupported) {
            return (Callback) result.result;
        }
        // Keeps the original callback so that onSuccess can test its type; the wrapper itself is a
        // CallbackWrapper and not a StringCallback.
        final Callback temp = callback;
        CallbackWrapper cb = new CallbackWrapper(callback) {
            // Start time in milliseconds, set in onStart and read by onSuccess and onError to work
            // out the elapsed time.
            long started;

            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13660, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onStart();
                // The stamp is taken after super.onStart, so the time the wrapped callback spends
                // in onStart is not counted.
                started = System.currentTimeMillis();
            }

            @Override
            public void onSuccess(Request request, Object data) {
                if (PatchProxy.proxy(new Object[]{request, data}, this, changeQuickRedirect, false, 13661, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(request, data);
                // Elapsed time is the time since onStart; for example, a start at 1000 ms and a
                // success at 1250 ms reports 250 with status SUCCESS.
                traceNet(started, System.currentTimeMillis() - started, request.url().toString(), "SUCCESS");
                try {
                    // Only string responses are checked. A body that CommonTools does not accept
                    // as a JSON object raises a "regression" event with the message "Json parse
                    // Exception".
                    if (temp instanceof StringCallback) {
                        if (!CommonTools.checkIsJSONObject(String.valueOf(data))) {
                            Track.getInstance().reportCustomEvent(false, "regression",
                                    "Json parse Exception", null, LogLevel.normal.getLevel(), null);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 13662, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(request, e);
                // An IOException cause is traced as ERROR_CONNECTION. A null exception or any
                // other cause is traced as ERROR_OTHER.
                if (e != null && e.getCause() instanceof IOException) {
                    long cost = System.currentTimeMillis() - started;
                    traceNet(started, cost, request.url().toString(), "ERROR_CONNECTION");
                } else {
                    long cost = System.currentTimeMillis() - started;
                    traceNet(started, cost, request.url().toString(), "ERROR_OTHER");
                }
                try {
                    if (e != null) {
                        // Picks a message by errorCode: 0 gives "Unknown", 3 gives a connect
                        // failure naming the host, and 6 gives a resolve failure naming the host.
                        // Any code without a case raises no regression event.
                        switch (e.errorCode) {
                            case 0:
                                Track.getInstance().reportCustomEvent(false, "regression",
                                        "Unknown", null, LogLevel.normal.getLevel(), null);
                                break;
                            case 1:
                                // For code 1 the message depends on the cause: ConnectException,
                                // or one of the two timeout exceptions. Any other cause with code
                                // 1 reports nothing.
                                if (e.getCause() instanceof ConnectException) {
                                    Track.getInstance().reportCustomEvent(false, "regression",
                                            "Failed to connect to " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                                } else if (e.getCause() instanceof ConnectTimeoutException ||
                                        e.getCause() instanceof SocketTimeoutException) {
                                    Track.getInstance().reportCustomEvent(false, "regression",
                                            "timeout", null, LogLevel.normal.getLevel(), null);
                                }
                                break;
                            case 3:
                                Track.getInstance().reportCustomEvent(false, "regression",
                                        "Failed to connect to " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                                break;
                            case 6:
                                Track.getInstance().reportCustomEvent(false, "regression",
                                        "Unable to resolve host " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                                break;
                        }
                    }
                } catch (Exception e1) {

                }
            }
        };
        // The tracing wrapper is put inside the wrapper type that matches the caller's callback.
        // Any other Callback type is returned as it is, so its requests are not traced.
        if (callback instanceof StringCallback) {
            return new HeartStringCallback(cb);
        } else if (callback instanceof JsonCallback) {
            return new HeartJsonCallback(cb);
        } else if (callback instanceof BitmapCallback) {
            return new HeartBitmapCallback(cb);
        }
        return callback;
    }

    /**
     * 请求服务器参数，带超时
     */
    public static <T> void requestGet(final String host,
                                      final String path,
                                      final long timeOutSec,
                                      final int switch2NextTimes,
                                      final Callback<T> loginCallback) {
        if (PatchProxy.proxy(new Object[]{host, path, new Long(timeOutSec), new Integer(switch2NextTimes), loginCallback}, null, changeQuickRedirect, true, 13650, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a GET to one host. The timeout is divided by 1000 before use, as in the other
        // overloads, and the switch count is passed unchanged.
        HttpClientUtils.doGet(host).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", getUserAgent()).setTimeout(timeOutSec / 1000).setMaxSwitchTimes(switch2NextTimes).execute(wrap(loginCallback));
    }

    /**
     * 请求服务器参数，带超时
     */
    public static <T> void requestGet(final List<String> host,
                                      final String path,
                                      final long timeOutSec,
                                      final int switch2NextTimes,
                                      final Callback<T> loginCallback) {
        if (PatchProxy.proxy(new Object[]{host, path, new Long(timeOutSec), new Integer(switch2NextTimes), loginCallback}, null, changeQuickRedirect, true, 13652, new Class[]{List.class, String.class, Long.TYPE, Integer.TYPE, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same chain as the single-host GET, but doGet receives the whole host list.
        HttpClientUtils.doGet(host).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", getUserAgent()).setTimeout(timeOutSec / 1000).setMaxSwitchTimes(switch2NextTimes).execute(wrap(loginCallback));
    }

    /**
     * 请求服务器参数，带超时
     */
    public static <T> void requestPost(Map<String, Object> params,
                                       final String host,
                                       final String path,
                                       final long timeOutSec,
                                       final int switch2NextTimes,
                                       final Callback<T> loginCallback) {
        if (PatchProxy.proxy(new Object[]{params, host, path, new Long(timeOutSec), new Integer(switch2NextTimes), loginCallback}, null, changeQuickRedirect, true, 13654, new Class[]{Map.class, String.class, String.class, Long.TYPE, Integer.TYPE, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // POST to one host; params are set last, after the timeout and switch settings.
        HttpClientUtils.doPost(host).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", getUserAgent()).setTimeout(timeOutSec / 1000).setMaxSwitchTimes(switch2NextTimes).setParams(params).execute(wrap(loginCallback));
    }

    /**
     * 请求服务器参数，带超时
     */
    public static <T> void requestPost(Map<String, Object> params,
                                       final List<String> host,
                                       final String path,
                                       final long timeOutSec,
                                       final int switch2NextTimes,
                                       final Callback<T> loginCallback) {
        if (PatchProxy.proxy(new Object[]{params, host, path, new Long(timeOutSec), new Integer(switch2NextTimes), loginCallback}, null, changeQuickRedirect, true, 13656, new Class[]{Map.class, List.class, String.class, Long.TYPE, Integer.TYPE, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same chain as the single-host POST, but doPost receives the whole host list.
        HttpClientUtils.doPost(host).setRequestPath(path).removeHeader("User-Agent").setHeaders("User-Agent", getUserAgent()).setTimeout(timeOutSec / 1000).setMaxSwitchTimes(switch2NextTimes).setParams(params).execute(wrap(loginCallback));
    }

    public static void traceNet(long started, long elapsed, String url, String status) {
        if (PatchProxy.proxy(new Object[]{new Long(started), new Long(elapsed), url, status}, null, changeQuickRedirect, true, 13658, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every value is turned into a String, because the event map is typed Map<String, String>.
        Map<String, String> params = new HashMap<>();
        params.put("elapsed", String.valueOf(elapsed));
        params.put("started", String.valueOf(started));
        params.put("status", status);
        params.put("url", Uri.parse(url).buildUpon().clearQuery().toString());
        // Sends a "heartbeat" event labelled APM-NET at the normal log level, with the map built
        // above.
        Track.getInstance().reportCustomEvent(false, "heartbeat",
                "APM-NET", "heartbeat", LogLevel.normal.getLevel(), params);
    }
}
