/*
 * Adapts a CallbackWrapper to the BitmapCallback type, so a heartbeat request whose caller passed a
 * BitmapCallback reports through the wrapper. Every notification goes to the wrapper when one is
 * set; convertResponse falls back to BitmapCallback's own conversion when there is none.
 */
package com.calvalio.base.heartBeat.api;

import android.graphics.Bitmap;

import com.http.lib.callback.BitmapCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class HeartBitmapCallback extends BitmapCallback {
    public final CallbackWrapper wrapper;

    public HeartBitmapCallback(CallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onStart() {
        if (wrapper != null) {
            wrapper.onStart();
        }
    }

    @Override
    public void onSuccess(Request request, Bitmap result) {
        if (wrapper != null) {
            wrapper.onSuccess(request, result);
        }
    }

    @Override
    public void onSuccessAsync(Request request, Bitmap result) {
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
    public Bitmap convertResponse(Response response) {
        return wrapper != null ? (Bitmap) wrapper.convertResponse(response) : super.convertResponse(response);
    }
}
