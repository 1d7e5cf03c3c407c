/*
 * The web container screen ("/gsc_web/ContainerActivity"): a CustomWebView that loads the "url"
 * extra, under an optional toolbar with the page title and a close button. Pages reach the SDK
 * and the game through the JavaScript object "GscBridge" (see WebContainerBridge). When the
 * screen goes away, the close is reported under "callback_web_container_close" with the page's
 * URL.
 */
package com.calvalio.webcontainer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commonlib.callback.CallbackManager;
import com.gs.general.base.widget.CustomWebView;


public class ContainerActivity extends Activity {
    public static final String TAG = "ContainerActivity";

    public CustomWebView webView;
    public String url;
    public boolean enableClose;
    public WebContainerBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras, an empty Bundle makes every lookup below return null or its default:
        // closable, toolbar shown, full screen.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        url = extras.getString("url");
        // Only the exact string "false" turns closing off; null, "true" or any other value keeps
        // it on.
        enableClose = !"false".equals(extras.getString("enable_close"));
        // A missing "web_size" defaults to "1", which equals SIZE_FULL_SCREEN. Any other value
        // leaves the window flags as they are.
        if (String.valueOf(WebContainerConfig.SIZE_FULL_SCREEN).equals(extras.getString("web_size", "1"))) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The title view is created even without a toolbar, so the chrome client below always has
        // a view to write to. Without the toolbar it is never shown.
        final TextView title = new TextView(this);
        if (!"false".equals(extras.getString("toolbar"))) {
            root.addView(toolbar(title), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        webView = new CustomWebView(this);
        webView.setWebChromeClient(new CustomWebView.DefaultWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
        // The bridge's close action finishes this screen, so a page's callback(json) ends the
        // container.
        bridge = new WebContainerBridge(this, webView, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
        // attach runs before any load, so the first page already has the interface and its origin
        // is recorded.
        bridge.attach(url);
        // Height 0 with weight 1 lets the page take all the height the toolbar leaves.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // The views and bridge are already set up here, and finish() still leads to onDestroy.
        // That reports the close with this null or empty url.
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "no url to load");
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    public final LinearLayout toolbar(TextView title) {
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        // 12dp in pixels, e.g. density 2.0 gives 24.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        title.setSingleLine(true);
        title.setTextColor(Color.BLACK);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // enableClose is already set from the extras, because toolbar is only called after it is
        // read.
        if (enableClose) {
            TextView close = new TextView(this);
            close.setText("关闭");
            close.setTextColor(Color.BLACK);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            bar.addView(close);
        }
        return bar;
    }

    /**
     * Back goes back in the page's history first; at its start the screen closes only when it
     * is closable.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (enableClose) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is null only when onCreate stopped before creating it. The bridge is detached
        // first, so the game's messages stop going to a view that is about to be destroyed.
        if (webView != null) {
            bridge.detach();
            webView.destroy();
        }
        Bundle result = new Bundle();
        result.putString("url", url);
        CallbackManager.getInstance().getCallback().callback("callback_web_container_close", result);
        super.onDestroy();
    }
}
