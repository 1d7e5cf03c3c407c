/*
 * Base class for models that send HTTP requests to the base URLs a subclass returns from getUrls,
 * passing every call to CommonInterface as a GET or a POST. The public execute overloads send
 * POSTs whose callbacks read the response code. When the first attempt returns 600000, they apply
 * the parsed config and send the same request once more before the caller hears anything. Every
 * callback passes through wrap, which times the request from onStart and reports elapsed time, a
 * query-stripped URL and a status under pageName and serviceName. It also sends regression events
 * for non-JSON bodies and network errors. Error paths pass the error code and message to
 * UserInfoUtils.logData before forwarding the error unchanged.
 */
package com.calvalio.base.mvp;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.BitmapCallback;
import com.http.lib.callback.Callback;
import com.http.lib.callback.JsonCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 基础Model层
 */

public abstract class Base2Model {

    /**
     * Shared by all instances and passed to every PatchProxy.proxy check below; a method's own
     * body runs only when that check returns isSupported false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only by traceNet, as the page argument of each APM-NET event; stays null until
     * setPageName is called.
     */
    public String pageName;
    /**
     * Read only by traceNet, as the service argument of each APM-NET event; stays null until
     * setServiceName is called.
     */
    public String serviceName;

    /**
     * Base URLs passed to CommonInterface on every send, so it is called again for a resend that
     * follows an applied config.
     */
    public abstract List<String> getUrls();

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Fetches a bitmap with a GET, using an empty tag, -1 for connect and retry, and no path.
     * Unlike the string POST overloads, it never checks the response code.
     */
    public void execute(Map<String, Object> params, BitmapCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 13905, new Class[]{Map.class, BitmapCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        executeGet(params, "", -1, -1, null, new BitmapCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{request, bitmap}, this, changeQuickRedirect, false, 13922, new Class[]{Request.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(request, bitmap);
            }

            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 13923, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Logging failures are swallowed so that the caller's onError is still
                    // reached.
                    UserInfoUtils.logData("" + e.getErrorCode(), "" + e.getMessage());
                } catch (Throwable th) {
                }
                callback.onError(request, e);
            }
        });
    }

    /**
     * GET counterpart of execute(params, tag, callback): the body goes to the caller as it
     * arrives, with no 600000 config check or resend. Line-switch notices are forwarded as well.
     */
    public void executeGet(Map<String, Object> params, String tag, StringCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, tag, callback}, this, changeQuickRedirect, false, 13906, new Class[]{Map.class, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        executeGet(params, tag, -1, -1, null, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 13925, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(request, body);
            }

            // Forwarded so that the caller still learns about URL line switches, since the inner
            // callback replaces the caller's callback.
            public void switchLines(List<String> urls, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{urls, state}, this, changeQuickRedirect, false, 13927, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.switchLines(urls, state);
            }

            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 13926, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserInfoUtils.logData("" + e.getErrorCode(), "" + e.getMessage());
                } catch (Throwable th) {
                }
                callback.onError(request, e);
            }
        });
    }

    /**
     * Entry point for a config-aware POST with default connect, retry and path; attempt count
     * starts at 0, so at most one resend can follow.
     */
    public void execute(Map<String, Object> params, String tag, StringCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, tag, callback}, this, changeQuickRedirect, false, 13907, new Class[]{Map.class, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, tag, callback, 0);
    }

    /**
     * Same as the three-argument execute, but it passes caller-chosen connect and retry values
     * through to CommonInterface on both the first send and any resend.
     */
    public void execute(Map<String, Object> params, String tag, long connect, int retry, StringCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, tag, new Long(connect), new Integer(retry), callback}, this, changeQuickRedirect, false, 13909, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, tag, connect, retry, callback, 0);
    }

    /**
     * Same as the three-argument execute, but it posts to the given path; the path is carried into
     * the resend too.
     */
    public void execute(Map<String, Object> params, String tag, String path, StringCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, tag, path, callback}, this, changeQuickRedirect, false, 13908, new Class[]{Map.class, String.class, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, tag, callback, 0, path);
    }

    /**
     * Combines a caller-chosen connect, retry and path, all repeated unchanged on a
     * config-triggered resend.
     */
    public void execute(Map<String, Object> params, String tag, long connect, int retry, String path, StringCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, tag, new Long(connect), new Integer(retry), path, callback}, this, changeQuickRedirect, false, 13910, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, tag, connect, retry, callback, 0, path);
    }

    /**
     * Lowest-level GET: takes the URL list from getUrls and wraps the callback so that timing and
     * tracking events are reported around the caller's callback.
     */
    public <T> void executeGet(Map<String, Object> params, String tag, long connect, int retry, String path, Callback<T> callback) {
        if (PatchProxy.proxy(new Object[]{params, tag, new Long(connect), new Integer(retry), path, callback}, this, changeQuickRedirect, false, 13916, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonInterface.requestGet(params, getUrls(), tag, connect, retry, path, wrap(callback));
    }

    /**
     * Lowest-level POST, used by every config-aware execute overload; it differs from executeGet
     * only in calling CommonInterface.requestPost.
     */
    public <T> void executePost(Map<String, Object> params, String tag, long connect, int retry, String path, Callback<T> callback) {
        if (PatchProxy.proxy(new Object[]{params, tag, new Long(connect), new Integer(retry), path, callback}, this, changeQuickRedirect, false, 13917, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonInterface.requestPost(params, getUrls(), tag, connect, retry, path, wrap(callback));
    }

    /**
     * Reports one network timing event. beginTime is the epoch millis taken in onStart, and
     * elapsed is the milliseconds from then until the response or error.
     */
    private void traceNet(long beginTime, long elapsed, String url, String status) {
        if (PatchProxy.proxy(new Object[]{new Long(beginTime), new Long(elapsed), url, status}, this, changeQuickRedirect, false, 13918, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> temp = new HashMap<>();
        temp.put("elapsed", String.valueOf(elapsed));
        temp.put("started", String.valueOf(beginTime));
        temp.put("status", status);
        // The query is dropped before reporting, so a URL ending in /user?id=5 is recorded as
        // ending in /user and parameter values never reach the event.
        temp.put("url", Uri.parse(url).buildUpon().clearQuery().toString());
        // The first argument is false on every report here; the map travels as the event's
        // parameters under the APM-NET name.
        Track.getInstance().reportCustomEvent(false, this.pageName, "APM-NET", this.serviceName, LogLevel.normal.getLevel(), temp);
    }

    /**
     * count is the number of config resends already made for this request: 0 on the first send and
     * 1 after a 600000 response.
     */
    private void execute(Map<String, Object> params, String tag, StringCallback callback, int count) {
        if (PatchProxy.proxy(new Object[]{params, tag, callback, new Integer(count)}, this, changeQuickRedirect, false, 13911, new Class[]{Map.class, String.class, StringCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The inner callback sits between the network and the caller so that a 600000 response can
        // be consumed here and not delivered.
        executePost(params, tag, -1, -1, null, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 13929, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Parses only the common response fields; a body that is not valid JSON
                    // throws, the catch below ignores it, and the raw body goes to the caller.
                    BaseResModel port = (BaseResModel) new Gson().fromJson(body, BaseResModel.class);
                    // Code 600000 carries a new config: apply it and retry once
                    if (port != null && TextUtils.equals(String.valueOf(600000), port.code) && count < 1) {
                        GSCBaseConfig.getInstance().applyConfig((ConfigResModel) new Gson().fromJson(body, ConfigResModel.class));
                        // Example: the first reply has code 600000 and count 0, so the config is
                        // applied and the request is sent again with count 1. If the second reply
                        // is also 600000, count < 1 fails and that body goes to the caller. The
                        // first reply is never delivered.
                        Base2Model.this.execute(params, tag, callback, count + 1);
                        return;
                    }
                } catch (Throwable th) {
                }
                // Reached for any code other than 600000, for a 600000 reply on the resend, or
                // when parsing fails.
                callback.onSuccess(request, body);
            }

            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 13930, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A failed log call is ignored so that the caller always gets the original
                    // error object.
                    UserInfoUtils.logData("" + e.getErrorCode(), "" + e.getMessage());
                } catch (Throwable th) {
                }
                callback.onError(request, e);
            }

            public void switchLines(List<String> urls, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{urls, state}, this, changeQuickRedirect, false, 13931, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.switchLines(urls, state);
            }
        });
    }

    /**
     * Same flow as the four-argument execute, but it posts to path; the resend keeps the same
     * path, so config is applied against the same endpoint.
     */
    private void execute(Map<String, Object> params, String tag, StringCallback callback, int count, String path) {
        if (PatchProxy.proxy(new Object[]{params, tag, callback, new Integer(count), path}, this, changeQuickRedirect, false, 13912, new Class[]{Map.class, String.class, StringCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        executePost(params, tag, -1, -1, path, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 13933, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    BaseResModel port = (BaseResModel) new Gson().fromJson(body, BaseResModel.class);
                    // A null code never equals the string 600000, so such replies are delivered
                    // without a resend.
                    if (port != null && TextUtils.equals(String.valueOf(600000), port.code) && count < 1) {
                        GSCBaseConfig.getInstance().applyConfig((ConfigResModel) new Gson().fromJson(body, ConfigResModel.class));
                        Base2Model.this.execute(params, tag, callback, count + 1, path);
                        return;
                    }
                } catch (Throwable th) {
                }
                callback.onSuccess(request, body);
            }

            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 13934, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserInfoUtils.logData("" + e.getErrorCode(), "" + e.getMessage());
                } catch (Throwable th) {
                }
                callback.onError(request, e);
            }

            public void switchLines(List<String> urls, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{urls, state}, this, changeQuickRedirect, false, 13935, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.switchLines(urls, state);
            }
        });
    }

    /**
     * Same flow with caller-chosen connect and retry, which the resend reuses rather than
     * resetting to -1.
     */
    private void execute(Map<String, Object> params, String tag, long connect, int retry, StringCallback callback, int count) {
        if (PatchProxy.proxy(new Object[]{params, tag, new Long(connect), new Integer(retry), callback, new Integer(count)}, this, changeQuickRedirect, false, 13913, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, StringCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        executePost(params, tag, connect, retry, null, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 13937, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    BaseResModel port = (BaseResModel) new Gson().fromJson(body, BaseResModel.class);
                    // At most one resend: the recursive call below passes count + 1, and this
                    // check needs count to be below 1.
                    if (port != null && TextUtils.equals(String.valueOf(600000), port.code) && count < 1) {
                        GSCBaseConfig.getInstance().applyConfig((ConfigResModel) new Gson().fromJson(body, ConfigResModel.class));
                        Base2Model.this.execute(params, tag, connect, retry, callback, count + 1);
                        return;
                    }
                } catch (Throwable th) {
                }
                callback.onSuccess(request, body);
            }

            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 13938, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserInfoUtils.logData("" + e.getErrorCode(), "" + e.getMessage());
                } catch (Throwable th) {
                }
                callback.onError(request, e);
            }

            public void switchLines(List<String> urls, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{urls, state}, this, changeQuickRedirect, false, 13939, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.switchLines(urls, state);
            }
        });
    }

    /**
     * The most specific variant: connect, retry and path all come from the caller and are repeated
     * unchanged on the one possible resend.
     */
    private void execute(Map<String, Object> params, String tag, long connect, int retry, StringCallback callback, int count, String path) {
        if (PatchProxy.proxy(new Object[]{params, tag, new Long(connect), new Integer(retry), callback, new Integer(count), path}, this, changeQuickRedirect, false, 13914, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, StringCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        executePost(params, tag, connect, retry, path, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 13941, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    BaseResModel port = (BaseResModel) new Gson().fromJson(body, BaseResModel.class);
                    if (port != null && TextUtils.equals(String.valueOf(600000), port.code) && count < 1) {
                        GSCBaseConfig.getInstance().applyConfig((ConfigResModel) new Gson().fromJson(body, ConfigResModel.class));
                        Base2Model.this.execute(params, tag, connect, retry, callback, count + 1, path);
                        return;
                    }
                } catch (Throwable th) {
                }
                callback.onSuccess(request, body);
            }

            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 13942, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserInfoUtils.logData("" + e.getErrorCode(), "" + e.getMessage());
                } catch (Throwable th) {
                }
                callback.onError(request, e);
            }

            public void switchLines(List<String> urls, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{urls, state}, this, changeQuickRedirect, false, 13943, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.switchLines(urls, state);
            }
        });
    }

    /**
     * Builds a tracking wrapper around the caller's callback and returns it inside an adapter that
     * matches the callback's kind. The adapter is chosen by the callback's runtime type, so a
     * StringCallback subclass gets the string adapter.
     */
    private <T> Callback<?> wrap(final Callback<T> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 13915, new Class[]{Callback.class}, Callback.class);
        if (result.isSupported) {
            // When the proxy handles the call, its result is returned as the callback, and the
            // wrapper is never built.
            return (Callback) result.result;
        }
        final Callback<T> finalCallback = callback;
        // This anonymous wrapper is created for every call, but it reaches the network only when
        // one of the three adapters below is chosen.
        Base2ModelCallbackWrapper wrapper = new Base2ModelCallbackWrapper(callback) {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Epoch millis set in onStart; it stays 0 until onStart runs, and both success and
            // error timing are measured from it.
            public long started;

            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13945, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onStart();
                // Recorded after super.onStart, so the time spent in the caller's onStart is not
                // counted in elapsed.
                this.started = System.currentTimeMillis();
            }

            public void onSuccess(Request request, Object body) {
                if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 13946, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The caller is notified first; the tracking below is wrapped in try/catch, so a
                // reporting failure cannot affect delivery.
                super.onSuccess(request, body);
                try {
                    Base2Model.this.traceNet(this.started, System.currentTimeMillis() - this.started, request.url().toString(), "SUCCESS");
                    // Only string callbacks are checked. A non-empty body that
                    // CommonTools.checkIsJSONObject rejects, such as plain text or a JSON array,
                    // sends a NETWORK_JSON_ERROR event with the full URL, method and body.
                    if ((finalCallback instanceof StringCallback) && !TextUtils.isEmpty(String.valueOf(body)) && !CommonTools.checkIsJSONObject(String.valueOf(body))) {
                        Track.getInstance().reportCustomEvent(false, "regression", "NETWORK_JSON_ERROR", null, LogLevel.normal.getLevel(), new TrackParams.Builder().put("url", request.url().toString()).put("method", request.method()).put("response", String.valueOf(body)).build());
                    }
                } catch (Exception e) {
                }
            }

            // Timing is reported as on success, with status split by cause; then a regression
            // event is picked by errorCode.
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 13947, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(request, e);
                try {
                    // Only an IOException cause counts as a connection error; a null error or any
                    // other cause is reported as ERROR_OTHER.
                    if (e == null || !(e.getCause() instanceof IOException)) {
                        Base2Model.this.traceNet(this.started, System.currentTimeMillis() - this.started, request.url().toString(), "ERROR_OTHER");
                    } else {
                        Base2Model.this.traceNet(this.started, System.currentTimeMillis() - this.started, request.url().toString(), "ERROR_CONNECTION");
                    }
                } catch (Throwable th) {
                }
                // Error-code events need a non-null error; a null one gets only the timing event
                // above.
                if (e != null) {
                    try {
                        // Each case sends only its own reports
                        switch (e.errorCode) {
                            case 0:
                                Track.getInstance().reportCustomEvent(false, "regression", "Unknown", null, LogLevel.normal.getLevel(), null);
                                break;
                            // Example: errorCode 1 with a ConnectException cause reports a failed
                            // connect here, and only that one event goes out.
                            case 1:
                                if (e.getCause() instanceof ConnectException) {
                                    Track.getInstance().reportCustomEvent(false, "regression", "Failed to connect to " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                                } else if ((e.getCause() instanceof ConnectTimeoutException) || (e.getCause() instanceof SocketTimeoutException)) {
                                    Track.getInstance().reportCustomEvent(false, "regression", "timeout", null, LogLevel.normal.getLevel(), null);
                                }
                                break;
                            // Code 3 reports only the failed connect.
                            case 3:
                                Track.getInstance().reportCustomEvent(false, "regression", "Failed to connect to " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                                break;
                            // Only code 6 sends this host-resolution event.
                            case 6:
                                Track.getInstance().reportCustomEvent(false, "regression", "Unable to resolve host " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                                break;
                            // Other error codes send no regression event, only the timing event
                            // reported above.
                            default:
                                break;
                        }
                    } catch (Exception e2) {
                    }
                }
            }
        };
        // StringCallback is tested first, so a callback that is also a JsonCallback or
        // BitmapCallback still gets the string adapter.
        if (callback instanceof StringCallback) {
            return new Base2ModelStringCallback(wrapper);
        }
        if (callback instanceof JsonCallback) {
            return new Base2ModelJsonCallback(wrapper);
        }
        if (callback instanceof BitmapCallback) {
            return new Base2ModelBitmapCallback(wrapper);
        }
        // A callback of any other kind is returned as it is, so its requests get no timing or
        // regression events.
        return callback;
    }
}
