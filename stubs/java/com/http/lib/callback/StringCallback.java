// Stand-in for the HTTP client library: a callback that receives the response body as a String
package com.http.lib.callback;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The library calls the Object forms of onSuccess and onSuccessAsync, which hand the body to the
 * String forms; subclasses override either.
 */
public abstract class StringCallback implements Callback<Object> {

    public void onStart() {
    }

    public void onSuccess(Request request, String result) {
    }

    public void onSuccess(Request request, Object result) {
        onSuccess(request, (String) result);
    }

    public void onSuccessAsync(Request request, String result) {
    }

    public void onSuccessAsync(Request request, Object result) {
        onSuccessAsync(request, (String) result);
    }

    public void onError(Request request, HttpException e) {
    }

    public void onFinish() {
    }

    public void uploadProgress(int percent) {
    }

    public void downloadProgress(int percent) {
    }

    public void switchLines(List<String> lines, SwitchState state) {
    }

    public String convertResponse(Response response) {
        try {
            return response.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
