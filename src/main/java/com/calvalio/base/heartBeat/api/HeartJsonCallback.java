/*
 * Adapts a CallbackWrapper to the JsonCallback type, so a heartbeat request whose caller passed a
 * JsonCallback reports through the wrapper. Every notification goes to the wrapper when one is set;
 * convertResponse falls back to JsonCallback's own conversion when there is none.
 */
package com.calvalio.base.heartBeat.api;

import com.http.lib.callback.JsonCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class HeartJsonCallback extends JsonCallback {
    public final CallbackWrapper wrapper;

    public HeartJsonCallback(CallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onStart() {
        if (wrapper != null) {
            wrapper.onStart();
        }
    }

    @Override
    public void onSuccess(Request request, Object result) {
        if (wrapper != null) {
            wrapper.onSuccess(request, result);
        }
    }

    @Override
    public void onSuccessAsync(Request request, Object result) {
        if (wrapper != null) {
            wrapper.onSuccessAsync(request, result);
        }
    }

    @Override
    public void onError(Request request, HttpException e) {
        if (wrapper != null) {
            wrapper.onError(request, e);
        }
    }

    @Override
    public void onFinish() {
        if (wrapper != null) {
            wrapper.onFinish();
        }
    }

    @Override
    public void uploadProgress(int percent) {
        if (wrapper != null) {
            wrapper.uploadProgress(percent);
        }
    }

    @Override
    public void downloadProgress(int percent) {
        if (wrapper != null) {
            wrapper.downloadProgress(percent);
        }
    }

    @Override
    public void switchLines(List<String> hosts, SwitchState state) {
        if (wrapper != null) {
            wrapper.switchLines(hosts, state);
        }
    }

    @Override
    public Object convertResponse(Response response) {
        return wrapper != null ? wrapper.convertResponse(response) : super.convertResponse(response);
    }
}
