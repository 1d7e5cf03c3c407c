/*
 * Sends GET and POST requests through GeneralInterface to the URL list a subclass returns from
 * getUrls, and layers reporting onto the caller's callback. The public execute overloads fill in
 * defaults (connecting time and retry count of -1, no orderStr, body type 0) and pass to private
 * execute overloads, which call executePost; executeGet does the same for GET. Each private layer
 * puts a callback in front of the caller's that reports errors through RequestErrorReporter. The
 * generic executeGet and executePost then pass it through wrap, which times the request and sends
 * tracking events. The pageName and serviceName fields are read when timing events are sent.
 */
package com.gs.general.base.mvp;

import android.net.Uri;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.gs.general.base.interfaces.GeneralInterface;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.progurad.RequestErrorReporter;
import com.calvalio.base.track.TrackParams;
import com.http.lib.callback.Callback;
import com.http.lib.callback.JsonCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class BaseToModel {
    /**
     * Passed into every PatchProxy.proxy call in this class. Whenever that call reports
     * isSupported, the method returns at once (or returns the proxy's result) without running its
     * own body; the anonymous classes below carry their own field of the same name for the same
     * check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read by traceNet as the page name of each APM-NET event; it stays null until setPageName or
     * a direct write sets it.
     */
    public String pageName;
    /**
     * Read by traceNet as the service name sent with each APM-NET event.
     */
    public String serviceName;
    
    /**
     * Sends one APM-NET custom event whose start time, duration, status and URL are all strings.
     * Called only from the wrapper built in wrap, with status SUCCESS, ERROR_CONNECTION or
     * ERROR_OTHER.
     */
    private void traceNet(long started, long elapsed, String uri, String status) {
        Object[] argValues = {new Long(started), new Long(elapsed), uri, status};
        Class[] argTypes = {Long.TYPE, Long.TYPE, String.class, String.class};
        if (PatchProxy.proxy(argValues, this, changeQuickRedirect, false, 11301, argTypes, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> properties = new HashMap<>();
        properties.put("elapsed", String.valueOf(elapsed));
        properties.put("started", String.valueOf(started));
        properties.put("status", status);
        Uri u = Uri.parse(uri);
        // The query is dropped before reporting, so a URL with path /a and query id=7 is reported
        // without ?id=7, and requests to one path that differ only in parameters share one url
        // value.
        properties.put("url", u.buildUpon().clearQuery().toString());
        // pageName and serviceName are read when the event is sent, not when the request starts,
        // so a setPageName call made while a request is in flight changes the page reported for
        // that request.
        Track.getInstance().reportCustomEvent(false, pageName, "APM-NET", serviceName, LogLevel.normal.getLevel(), properties);
    }

    /**
     * Posts with default timing and no orderStr; the 0 is the body type handed to the private
     * overload.
     */
    public void execute(Map<String, Object> params, String path, StringCallback callback) {
        Object[] objArr = {params, path, callback};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11290, new Class[]{Map.class, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, path, callback, 0);
    }

    /**
     * Called afresh for every GET and POST, so a subclass can return a different list for each
     * request.
     */
    public abstract List<String> getUrls();

    /**
     * GET with connectingTime and retryNum of -1 and no orderStr. The anonymous callback only adds
     * the RequestErrorReporter.report call on error. Every other event goes straight to the caller's callback.
     */
    public void executeGet(Map<String, Object> params, String path, StringCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, path, callback}, this, changeQuickRedirect, false, 11289, new Class[]{Map.class, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The anonymous callback is a StringCallback, so wrap in the generic executeGet gives it
        // the String adapter and its success bodies get the JSON check.
        executeGet(params, path, -1, -1, null, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 11304, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Wrapped so that any Throwable from RequestErrorReporter.report is swallowed and the caller's onError
                // still runs. The string concatenation turns a null message into "null" and an
                // error code of 3 into "3".
                try {
                    RequestErrorReporter.report(e.getErrorCode() + "", e.getMessage() + "");
                } catch (Throwable ignored) {
                }
                callback.onError(request, e);
            }

            public void onSuccess(Request request, String o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 11303, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(request, o);
            }

            @Override
            public void switchLines(List<String> urls, SwitchState event) {
                if (PatchProxy.proxy(new Object[]{urls, event}, this, changeQuickRedirect, false, 11305, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.switchLines(urls, event);
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 11306, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The untyped result is cast to String and sent to the typed overload, so a
                // non-String result ends in ClassCastException, while a null result passes the
                // cast and reaches the caller as null.
                onSuccess(request, (String) o);
            }
        });
    }

    /**
     * Generic GET: takes the URL list from getUrls at call time and gives GeneralInterface the
     * callback returned by wrap, so a callback that is neither a StringCallback nor a JsonCallback
     * goes through with no tracking layer.
     */
    public <T> void executeGet(Map<String, Object> params, String path, long connectingTime, int retryNum, String orderStr, Callback<T> callback) {
        Object[] objArr = {params, path, new Long(connectingTime), new Integer(retryNum), orderStr, callback};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11299, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        GeneralInterface.requestGet(params, getUrls(), path, connectingTime, retryNum, orderStr, wrap(callback));
    }

    /**
     * Posts with connecting time and retry count of -1 and null orderStr, placing the same
     * report-then-forward callback in front of the caller's as executeGet does.
     */
    private void execute(Map<String, Object> params, String path, final StringCallback callback, int bodyType) {
        Object[] objArr = {params, path, callback, new Integer(bodyType)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11294, new Class[]{Map.class, String.class, StringCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        executePost(params, path, -1, -1, null, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 11308, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same guard as in the GET path. A failure in RequestErrorReporter.report must not keep the error from
                // reaching the caller.
                try {
                    RequestErrorReporter.report(e.getErrorCode() + "", e.getMessage() + "");
                } catch (Throwable ignored) {
                }
                callback.onError(request, e);
            }

            public void onSuccess(Request request, String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 11307, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(request, str);
            }

            @Override
            public void switchLines(List<String> urls, SwitchState event) {
                if (PatchProxy.proxy(new Object[]{urls, event}, this, changeQuickRedirect, false, 11309, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.switchLines(urls, event);
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 11310, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same cast and dispatch as the untyped onSuccess of the GET callback.
                onSuccess(request, (String) o);
            }
        });
    }

    /**
     * Like the four-argument private execute, but forwards orderStr to executePost; reached from
     * the public execute that takes orderStr.
     */
    private void execute(Map<String, Object> params, String path, final StringCallback callback, int bodyType, String orderStr) {
        Object[] objArr = {params, path, callback, new Integer(bodyType), orderStr};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11295, new Class[]{Map.class, String.class, StringCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        executePost(params, path, -1, -1, orderStr, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 11312, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    RequestErrorReporter.report(e.getErrorCode() + "", e.getMessage() + "");
                } catch (Throwable ignored) {
                }
                callback.onError(request, e);
            }

            public void onSuccess(Request request, String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 11311, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(request, str);
            }

            @Override
            public void switchLines(List<String> urls, SwitchState event) {
                if (PatchProxy.proxy(new Object[]{urls, event}, this, changeQuickRedirect, false, 11313, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.switchLines(urls, event);
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 11314, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same cast and dispatch as the other untyped onSuccess overrides.
                onSuccess(request, (String) o);
            }
        });
    }

    /**
     * Keeps the caller's connecting time and retry count and sends null orderStr; reached from the
     * public execute that takes those two values.
     */
    private void execute(Map<String, Object> params, String path, long connectingTime, int retryNum, final StringCallback callback, int bodyType) {
        Object[] objArr = {params, path, new Long(connectingTime), new Integer(retryNum), callback, new Integer(bodyType)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11296, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, StringCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        executePost(params, path, connectingTime, retryNum, null, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 11316, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    RequestErrorReporter.report(e.getErrorCode() + "", e.getMessage() + "");
                } catch (Throwable ignored) {
                }
                callback.onError(request, e);
            }

            public void onSuccess(Request request, String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 11315, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(request, str);
            }

            @Override
            public void switchLines(List<String> urls, SwitchState event) {
                if (PatchProxy.proxy(new Object[]{urls, event}, this, changeQuickRedirect, false, 11317, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.switchLines(urls, event);
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 11318, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }
        });
    }

    /**
     * The fullest private form: connecting time, retry count and orderStr all go to executePost
     * unchanged.
     */
    private void execute(Map<String, Object> params, String path, long connectingTime, int retryNum, final StringCallback callback, int bodyType, String orderStr) {
        Object[] objArr = {params, path, new Long(connectingTime), new Integer(retryNum), callback, new Integer(bodyType), orderStr};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11297, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, StringCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        executePost(params, path, connectingTime, retryNum, orderStr, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 11320, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    RequestErrorReporter.report(e.getErrorCode() + "", e.getMessage() + "");
                } catch (Throwable ignored) {
                }
                callback.onError(request, e);
            }

            public void onSuccess(Request request, String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 11319, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(request, str);
            }

            @Override
            public void switchLines(List<String> urls, SwitchState event) {
                if (PatchProxy.proxy(new Object[]{urls, event}, this, changeQuickRedirect, false, 11321, new Class[]{List.class, SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.switchLines(urls, event);
            }

            @Override
            public void onSuccess(Request request, Object o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 11322, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess(request, (String) o);
            }
        });
    }

    /**
     * Generic POST, the counterpart of the generic executeGet: getUrls is read on each call and
     * the callback passes through wrap before GeneralInterface.requestPost receives it.
     */
    public <T> void executePost(Map<String, Object> params, String path, long connectingTime, int retryNum, String orderStr, Callback<T> callback) {
        Object[] objArr = {params, path, new Long(connectingTime), new Integer(retryNum), orderStr, callback};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11300, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        GeneralInterface.requestPost(params, getUrls(), path, connectingTime, retryNum, orderStr, wrap(callback));
    }

    /**
     * Public entry for a POST that carries orderStr but keeps default timing.
     */
    public void execute(Map<String, Object> params, String path, String orderStr, StringCallback callback) {
        Object[] objArr = {params, path, orderStr, callback};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11291, new Class[]{Map.class, String.class, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, path, callback, 0, orderStr);
    }

    /**
     * Public entry for a POST with caller-set connecting time and retry count and no orderStr.
     */
    public void execute(Map<String, Object> params, String path, long connectingTime, int retryNum, StringCallback callback) {
        Object[] objArr = {params, path, new Long(connectingTime), new Integer(retryNum), callback};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11292, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, path, connectingTime, retryNum, callback, 0);
    }

    /**
     * Public entry that sets every option. All four public execute overloads end in executePost;
     * none of them sends a GET.
     */
    public void execute(Map<String, Object> params, String path, long connectingTime, int retryNum, String orderStr, StringCallback callback) {
        Object[] objArr = {params, path, new Long(connectingTime), new Integer(retryNum), orderStr, callback};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11293, new Class[]{Map.class, String.class, Long.TYPE, Integer.TYPE, String.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(params, path, connectingTime, retryNum, callback, 0, orderStr);
    }

    // Wraps the callback so that request timing and failures are reported to tracking.
    private <T> Callback<?> wrap(final Callback<T> callback) {
        // A supported proxy result replaces the whole wrapper with the callback it holds.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 11298, new Class[]{Callback.class}, Callback.class);
        if (result.isSupported) {
            return (Callback) result.result;
        }
        // The wrapper's realCallback is the callback given to wrap, and a fresh wrapper is built
        // on each call, so each request keeps its own started time.
        BaseToModelCallbackWrapper baseToModelCallbackWrapper = new BaseToModelCallbackWrapper(callback) {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Set in onStart. onError and onSuccess report elapsed as now minus this value, so a
            // start at 1000 ms and a finish at 1250 ms reports elapsed 250. If onStart has not
            // run, it stays 0.
            public long started;

            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11323, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The real callback's onStart runs before the clock is read, so time spent there
                // is not counted in elapsed.
                super.onStart();
                this.started = System.currentTimeMillis();
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 11325, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The caller chain hears of the error before any tracking runs here, and an
                // exception thrown inside that chain skips the tracking below.
                super.onError(request, e);
                // A null error, or one whose cause is not an IOException, counts as ERROR_OTHER;
                // only an IOException cause gives ERROR_CONNECTION. The null test comes first, so
                // getCause is never called on null.
                if (e == null || !(e.getCause() instanceof IOException)) {
                    BaseToModel.this.traceNet(this.started, System.currentTimeMillis() - this.started, request.url().toString(), "ERROR_OTHER");
                } else {
                    BaseToModel.this.traceNet(this.started, System.currentTimeMillis() - this.started, request.url().toString(), "ERROR_CONNECTION");
                }
                // With no error object there is no code to sort on, so only the APM-NET event
                // above is sent.
                if (e == null) {
                    return;
                }
                try {
                    int errorCode = e.errorCode;
                    // Each case sends only its own reports.
                    switch (errorCode) {
                        case 0:
                            Track.getInstance().reportCustomEvent(false, "regression", "Unknown", null, LogLevel.normal.getLevel(), null);
                            break;
                        // Code 1 reports only when the cause is a ConnectException or one of the
                        // two timeout types; any other cause under code 1 sends nothing.
                        case 1:
                            if (e.getCause() instanceof ConnectException) {
                                Track.getInstance().reportCustomEvent(false, "regression", "Failed to connect to " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                            } else if ((e.getCause() instanceof ConnectTimeoutException) || (e.getCause() instanceof SocketTimeoutException)) {
                                Track.getInstance().reportCustomEvent(false, "regression", "timeout", null, LogLevel.normal.getLevel(), null);
                            }
                            break;
                        case 3:
                            // Codes 3 and 6 report whatever the cause is; for a host h, code 6
                            // sends "Unable to resolve host h". Codes other than 0, 1, 3 and 6
                            // send no regression event.
                            Track.getInstance().reportCustomEvent(false, "regression", "Failed to connect to " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                            break;
                        case 6:
                            Track.getInstance().reportCustomEvent(false, "regression", "Unable to resolve host " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                            break;
                        default:
                            break;
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onSuccess(Request request, Object jsonStr) {
                if (PatchProxy.proxy(new Object[]{request, jsonStr}, this, changeQuickRedirect, false, 11324, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The caller chain gets the result first, and the clock is read only after it
                // returns, so elapsed includes the caller's own success handling.
                super.onSuccess(request, jsonStr);
                BaseToModel.this.traceNet(this.started, System.currentTimeMillis() - this.started, request.url().toString(), "SUCCESS");
                try {
                    // Only String callbacks are checked. String.valueOf turns a null body into
                    // "null" before checkIsJSONObject sees it.
                    if ((callback instanceof StringCallback) && !CommonTools.checkIsJSONObject(String.valueOf(jsonStr))) {
                        Track.getInstance().reportCustomEvent(false, "regression", "Json parse Exception", null, LogLevel.normal.getLevel(), null);
                        // The second event carries the request url, the HTTP method and the full
                        // body text.
                        Track.getInstance().reportCustomEvent(false, "regression", "NETWORK_JSON_ERROR", null, LogLevel.normal.getLevel(), new TrackParams.Builder().put("url", request.url().toString()).put("method", request.method()).put("response", String.valueOf(jsonStr)).build());
                    }
                } catch (Exception e) {
                }
            }
        };
        // A StringCallback gets the String adapter and a JsonCallback gets the JSON adapter, each
        // built around the tracing wrapper; the StringCallback test runs first.
        if (callback instanceof StringCallback) {
            return new BaseToModelStringCallback(baseToModelCallbackWrapper);
        }
        if (callback instanceof JsonCallback) {
            return new BaseToModelJsonCallback(baseToModelCallbackWrapper);
        }
        // Any other callback type is returned unchanged, so its requests get no timing or
        // regression events.
        return callback;
    }

    public String getPageName() {
        return this.pageName;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    /**
     * Takes effect for events sent after the call, including events for requests already in
     * flight.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
