/*
 * What a page in the web container sees as the JavaScript object "GscBridge":
 * call(name, json) runs the bridge handler registered under name and returns its JSON reply (or
 * null); postMessage(text) hands text to the game's web-container listener; callback(json) answers
 * the SDK step waiting on the page ("cb_web", the JSON under "bundle_web_value") and closes the
 * page. While attached, the game's messages reach the page as window.onGscMessage(text). Only
 * pages from the origin of the URL the container opened are heard; a page it navigates on to
 * elsewhere gets null and no effect.
 */
package com.calvalio.webcontainer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.base.bridge.BaseBridgeHandler;
import com.base.commonlib.callback.CallbackManager;
import com.gs.events.EventListener;
import com.gs.events.GsLogicEventHelper;
import com.gs.general.base.widget.CustomWebView;

import org.json.JSONObject;

public class WebContainerBridge {
    public static final String TAG = "WebContainerBridge";
    public static final String NAME = "GscBridge";

    private final Context context;
    private final WebView webView;
    private final Runnable close;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String openedOrigin;
    private volatile String pageUrl;
    private final EventListener toPage = new EventListener() {
        @Override
        public void onEvent(Object... args) {
            if (args == null || args.length == 0 || !(args[0] instanceof String)) {
                return;
            }
            final String script = "window.onGscMessage && window.onGscMessage(" + JSONObject.quote((String) args[0]) + ")";
            main.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, null);
                }
            });
        }
    };

    public WebContainerBridge(Context context, WebView webView, Runnable close) {
        this.context = context;
        this.webView = webView;
        this.close = close;
    }

    public void attach(String url) {
        openedOrigin = originOf(url);
        pageUrl = url;
        webView.setWebViewClient(new CustomWebView.DefaultWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
            }
        });
        webView.addJavascriptInterface(this, NAME);
        GsLogicEventHelper.listenToWebContainer(toPage);
    }

    public void detach() {
        GsLogicEventHelper.stopListeningToWebContainer(toPage);
    }

    private boolean fromOpenedOrigin() {
        return TextUtils.equals(originOf(pageUrl), openedOrigin);
    }

    private static String originOf(String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    /** An unknown name, bad JSON or a failing handler answers null. */
    @JavascriptInterface
    public String call(String name, String data) {
        if (!fromOpenedOrigin()) {
            return null;
        }
        BaseBridgeHandler handler = BridgeHandlerController.getBridgeHandler(name);
        if (handler == null) {
            Log.w(TAG, "no bridge handler " + name);
            return null;
        }
        try {
            JSONObject reply = handler.handle(context, TextUtils.isEmpty(data) ? new JSONObject() : new JSONObject(data));
            return reply == null ? null : reply.toString();
        } catch (Exception e) {
            Log.e(TAG, "bridge call " + name + " failed", e);
            return null;
        }
    }

    @JavascriptInterface
    public void postMessage(final String message) {
        if (!fromOpenedOrigin()) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                GsLogicEventHelper.sendMessageFromWebContainer(message);
            }
        });
    }

    @JavascriptInterface
    public void callback(final String value) {
        if (!fromOpenedOrigin()) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_web_value", value);
                CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
                close.run();
            }
        });
    }
}
