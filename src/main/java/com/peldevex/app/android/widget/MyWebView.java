/*
 * A WebView that switches on JavaScript and DOM storage in its own constructor, so every instance
 * inflated from layout XML has both enabled without further setup.
 */
package com.peldevex.app.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 支持html5的webview：自己打开JavaScript和DOM storage
 */
public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
