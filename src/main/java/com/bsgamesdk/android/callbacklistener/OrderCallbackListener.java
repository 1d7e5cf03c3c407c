/*
 * The game's listener for a payment: every outcome carries the game's order number; success adds
 * the order's extra info, failure and error a BSGameSdkError.
 */
package com.bsgamesdk.android.callbacklistener;

public interface OrderCallbackListener {
    void onSuccess(String orderNo, String extInfo);

    void onFailed(String orderNo, BSGameSdkError error);

    void onError(String orderNo, BSGameSdkError error);
}
