/*
 * The game's listener for SDK start-up: told once whether init succeeded or failed.
 */
package com.bsgamesdk.android.callbacklistener;

public interface InitCallbackListener {
    void onSuccess();

    void onFailed();
}
