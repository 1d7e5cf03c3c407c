// Stand-in for the push library's start callback: the device's push token, or why push could not start.
package com.calvalio_push;

public interface PushCallBack {
    void onSuccess(String pushToken);

    void onFailed(String message);
}
