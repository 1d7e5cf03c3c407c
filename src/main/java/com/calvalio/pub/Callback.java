/*
 * String-result listener of the SDK's internal calls: the raw reply (usually JSON) on success,
 * the raw error reply or a message on failure.
 */
package com.calvalio.pub;

public interface Callback {
    void onSuccess(String result);

    void onFailed(String result);
}
