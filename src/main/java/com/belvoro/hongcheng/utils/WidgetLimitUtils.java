/*
 * Shows an HTML fragment in a WebView with UTF-8 encoding; loadDataWithBaseURL takes the markup
 * without URL-encoding Chinese text.
 */
package com.belvoro.hongcheng.utils;

import android.content.Context;
import android.webkit.WebView;

/**
 * WebView 显示 html 片段
 */
public class WidgetLimitUtils {

    public static void showInfo(Context context, WebView webView, String html) {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
