/*
 * Receives the single result of an asynchronous step as a string (a token or a JSON reply).
 */
package com.calvalio.base.interfaces;

public interface InCallback {
    void onSuccess(String result);
}
