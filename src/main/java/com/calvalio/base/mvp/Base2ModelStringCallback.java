/*
 * Adapts a Base2ModelCallbackWrapper to the StringCallback type so string requests report through
 * the same wrapper as JSON and bitmap requests. Every notification goes to the wrapper when one is
 * set and is dropped otherwise; convertResponse falls back to StringCallback's own conversion when
 * there is no wrapper.
 */
package com.calvalio.base.mvp;

import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class Base2ModelStringCallback extends StringCallback {

    public final Base2ModelCallbackWrapper wrapper;

    public Base2ModelStringCallback(Base2ModelCallbackWrapper wrapper) {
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
    public void onError(Request request, HttpException exception) {
        if (wrapper != null) {
            wrapper.onError(request, exception);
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
    public void downloadProgress(int totalRead) {
        if (wrapper != null) {
            wrapper.downloadProgress(totalRead);
        }
    }

    @Override
    public void switchLines(List<String> hosts, SwitchState switchState) {
        if (wrapper != null) {
            wrapper.switchLines(hosts, switchState);
        }
    }

    @Override
    public String convertResponse(Response response) {
        return wrapper != null ? (String) wrapper.convertResponse(response) : super.convertResponse(response);
    }
}
