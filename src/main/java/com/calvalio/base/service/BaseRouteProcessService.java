/*
 * One step of a route flow (login, init, portal links). The router hands out one instance per
 * step; withParams gives it the parameters of this run and subscribe runs process() with the
 * callback that hears how it ended. The step, or the screen it opened, ends the run with
 * notifyFinish, notifyInterrupt or notifyCancel; each run reports once, later calls are ignored.
 */
package com.calvalio.base.service;

import android.content.Context;
import android.os.Bundle;

import com.base.router.launcher.Router;
import com.calvalio.base.RouteCallback;

public abstract class BaseRouteProcessService implements RouteProcessService {
    public Bundle params = new Bundle();
    private RouteCallback callback;

    /** The route path of this step, e.g. "/auth/login". */
    public abstract String name();

    public abstract void process();

    /** Called by the router when it creates the step: fills its injected services. */
    public void init(Context context) {
        Router.getInstance().inject(this);
    }

    /** A null bundle runs the step with empty params. */
    public BaseRouteProcessService withParams(Bundle params) {
        this.params = params != null ? params : new Bundle();
        return this;
    }

    /** Runs the step; callback (may be null) replaces the one of any earlier run. */
    public void subscribe(RouteCallback callback) {
        synchronized (this) {
            this.callback = callback;
        }
        process();
    }

    /** The step did its job: onSuccess(params), then onComplete. */
    @Override
    public void notifyFinish() {
        RouteCallback routeCallback = takeCallback();
        if (routeCallback != null) {
            routeCallback.onSuccess(params);
            routeCallback.onComplete();
        }
    }

    /** The flow cannot go on: onFailed, then onComplete. */
    public void notifyInterrupt() {
        RouteCallback routeCallback = takeCallback();
        if (routeCallback != null) {
            routeCallback.onFailed();
            routeCallback.onComplete();
        }
    }

    /** The flow stops without a result, e.g. because another flow replaces it: onComplete only. */
    @Override
    public void notifyCancel() {
        RouteCallback routeCallback = takeCallback();
        if (routeCallback != null) {
            routeCallback.onComplete();
        }
    }

    private synchronized RouteCallback takeCallback() {
        RouteCallback routeCallback = callback;
        callback = null;
        return routeCallback;
    }
}
