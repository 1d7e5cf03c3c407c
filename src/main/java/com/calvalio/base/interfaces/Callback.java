/*
 * Progress of an asynchronous job in another SDK: onStart, then onSuccess with the result or
 * onFailure with a message, then onFinish.
 */
package com.calvalio.base.interfaces;

public interface Callback<T> {
    void onStart();

    void onSuccess(T result);

    void onFailure(String message);

    void onFinish();
}
