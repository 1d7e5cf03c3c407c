/*
 * Result of an asynchronous check or load: onSuccess with the value, or onFailure with a message
 * and code; onComplete follows either.
 */
package com.calvalio.base.mvp;

public interface Callback<T> {
    void onSuccess(T data);

    void onFailure(String message, int code);

    void onComplete();
}
