// Stand-in for the HTTP client library: a callback that receives the response body as an org.json JSONObject
package com.http.lib.callback;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback implements Callback<Object> {

    public void onStart() {
    }

    public void onSuccess(Request request, Object result) {
    }

    public void onSuccessAsync(Request request, Object result) {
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

    /** A body that is not a JSON object fails the request with ERROR_UNKNOWN. */
    public Object convertResponse(Response response) {
        try {
            return new JSONObject(response.body().string());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
