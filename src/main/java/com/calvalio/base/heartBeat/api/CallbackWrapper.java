/*
 * Forwards every notification of a heartbeat request unchanged to the caller's callback, so that
 * a subclass can add work around any of them; with no callback every notification is dropped and
 * convertResponse gives null.
 */
package com.calvalio.base.heartBeat.api;

import com.http.lib.callback.Callback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The wrapped callback is held as a raw type, so a callback of any result type can be wrapped and
 * its results pass through as Object without conversion.
 */
public class CallbackWrapper implements Callback<Object> {
    /**
     * May be null; each method checks it on every call rather than once, so a wrapper built with
     * null stays silent for its whole life.
     */
    public final Callback realCallback;

    public CallbackWrapper(Callback callback) {
        this.realCallback = callback;
    }

    @Override
    public void onStart() {
        if (realCallback != null) {
            realCallback.onStart();
        }
    }

    @Override
    public void onSuccess(Request request, Object result) {
        if (realCallback != null) {
            realCallback.onSuccess(request, result);
        }
    }

    @Override
    public void onSuccessAsync(Request request, Object result) {
        if (realCallback != null) {
            realCallback.onSuccessAsync(request, result);
        }
    }

    @Override
    public void onError(Request request, HttpException e) {
        if (realCallback != null) {
            realCallback.onError(request, e);
        }
    }

    @Override
    public void onFinish() {
        if (realCallback != null) {
            realCallback.onFinish();
        }
    }

    @Override
    public void uploadProgress(int percent) {
        if (realCallback != null) {
            realCallback.uploadProgress(percent);
        }
    }

    @Override
    public void downloadProgress(int percent) {
        if (realCallback != null) {
            realCallback.downloadProgress(percent);
        }
    }

    @Override
    public void switchLines(List<String> hosts, SwitchState state) {
        if (realCallback != null) {
            realCallback.switchLines(hosts, state);
        }
    }

    /**
     * The caller's conversion decides what a reply turns into; with no callback there is none, and
     * null is returned instead of the reply.
     */
    @Override
    public Object convertResponse(Response response) {
        return realCallback != null ? realCallback.convertResponse(response) : null;
    }
}
