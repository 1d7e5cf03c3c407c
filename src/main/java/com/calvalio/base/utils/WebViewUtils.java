/*
 * WebView helpers: clears the cookies left by earlier web pages (e.g. before a payment).
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.webkit.CookieManager;

public class WebViewUtils {

    public static void clearCookies(Context context) {
        try {
            CookieManager.getInstance().removeAllCookies(null);
        } catch (Throwable ignored) {
        }
    }
}
