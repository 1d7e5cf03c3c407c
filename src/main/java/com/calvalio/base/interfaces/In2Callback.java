/*
 * Result of an asynchronous step as a string: onSuccess or onFailed, then onComplete.
 */
package com.calvalio.base.interfaces;

public interface In2Callback {
    void onSuccess(String result);

    void onFailed(String message);

    void onComplete();
}
