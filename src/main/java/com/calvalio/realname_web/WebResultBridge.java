/*
 * Exposes finishWithResult to page JavaScript through @JavascriptInterface and passes the raw JSON
 * string to the registered callback, doing nothing when none was given.
 */
package com.calvalio.realname_web;

import android.webkit.JavascriptInterface;

/**
 * H5 回调 APP
 */

public class WebResultBridge {

    public interface ResultCallback {

        void onResult(String resultJson);
    }
    public ResultCallback callback;
    public WebResultBridge(ResultCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void finishWithResult(String resultJson) {
        if (callback != null) {
            callback.onResult(resultJson);
        }
    }
}
