// Stand-in for the HTTP client library: what a request reports to its caller, and how it converts the body
package com.http.lib.callback;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Order of the calls for one request: onStart (on the thread that calls execute); then, on a
 * background thread, convertResponse and onSuccessAsync for a 2xx reply; then on the main thread
 * switchLines (only when a later base URL answered), onSuccess or onError, and onFinish last.
 */
public interface Callback<T> {
    void onStart();

    void onSuccess(Request request, T result);

    void onSuccessAsync(Request request, T result);

    void onError(Request request, HttpException e);

    void onFinish();

    void uploadProgress(int percent);

    void downloadProgress(int percent);

    /** lines holds the base URLs with the one that answered first and those that failed last. */
    void switchLines(List<String> lines, SwitchState state);

    /** Runs off the main thread; an exception thrown here turns into onError. */
    T convertResponse(Response response);
}
