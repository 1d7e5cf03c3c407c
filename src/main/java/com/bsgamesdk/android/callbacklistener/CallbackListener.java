/*
 * The game's listener for one SDK call: a Bundle on success, a BSGameSdkError when the call was
 * refused (onFailed) or broke down (onError).
 */
package com.bsgamesdk.android.callbacklistener;

import android.os.Bundle;

public interface CallbackListener {
    void onSuccess(Bundle bundle);

    void onFailed(BSGameSdkError error);

    void onError(BSGameSdkError error);
}
