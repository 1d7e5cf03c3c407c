/*
 * A WebView that configures itself the same way whichever of its three constructors is used, since
 * each one calls initSettings. That method enables JavaScript, script-opened windows, file access
 * and DOM storage. It also disables zoom, fits pages to the view width, installs empty default
 * clients and sets a white background.
 */
package com.gs.general.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * web
 */

public class CustomWebView extends WebView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomWebView(Context context) {
        super(context);
        initSettings();
    }

    /**
     * Final so that a subclass cannot override a method that runs during construction, before the
     * subclass's own fields are initialised.
     */
    public final void initSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        setWebChromeClient(new DefaultWebChromeClient());
        // Setting any WebViewClient, even this empty one, keeps navigations inside this view
        // instead of handing URLs to another app.
        setWebViewClient(new DefaultWebViewClient());
        setBackgroundColor(Color.WHITE);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    public static class DefaultWebViewClient extends WebViewClient {

    }

    public static class DefaultWebChromeClient extends WebChromeClient {

    }
}
