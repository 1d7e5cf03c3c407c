/*
 * Base of the presenters: holds the attached view weakly, so a finished screen can be collected
 * while a request is still under way, and the page and service names that the presenter copies
 * into its models for request tracking. Callbacks check isViewAttached before touching the view.
 */
package com.calvalio.base.mvp;

import com.calvalio.base.constants.EventType;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends BaseView> {
    public String pageName;
    public String serviceName;
    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public V getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    public boolean isNotViewAttached() {
        return !isViewAttached();
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Reports the outcome of one request of this presenter as an API event of the module, e.g.
     * logData("checkSms", "forgotPwd", customMessage, uid, code, message).
     */
    public void logData(String event, String module, String customMessage, String uid, String code, String message) {
        EventTracker.track(module, event, EventType.API, new TrackParams.Builder()
                .put("uid", uid)
                .put("code", code)
                .put("message", message)
                .put("custom_message", customMessage)
                .put("page", pageName)
                .put("service", serviceName)
                .build());
    }
}
