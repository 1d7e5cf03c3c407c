/*
 * Outcome of one asynchronous request of the general services: onSuccess with the result or
 * onFailure with a message and code, then onComplete.
 */
package com.calvalio.progurad;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(String message, int code);

    void onComplete();
}
