/*
 * The JavaScript bridge object of a message page. Script calls arrive on the WebView's own
 * thread, so each one is passed to the handler on the activity's UI thread.
 */
package com.calvalio.progurad;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class MessageJsBridge {
    private final Activity activity;
    private final CopyCodeHandler handler;

    public MessageJsBridge(Activity activity, CopyCodeHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @JavascriptInterface
    public void copyCode(final String code) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handler.copyCode(code);
            }
        });
    }
}
