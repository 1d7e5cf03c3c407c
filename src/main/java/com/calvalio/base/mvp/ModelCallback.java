/*
 * Result of one model request: onSuccess with the reply, or onFailure with the text to show and
 * the error code; onComplete follows either.
 */
package com.calvalio.base.mvp;

public interface ModelCallback<T> {
    void onSuccess(T data);

    void onFailure(String message, int code);

    void onComplete();
}
