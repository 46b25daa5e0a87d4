/*
 * Copies every okhttp3 Cookie from HttpUtils.getCookies() into WebView's CookieManager under the
 * given url, then syncs.
 */
package com.peldevex.app.android.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import okhttp3.Cookie;

public class CookieUtils {

    /**
     * 把OkHttp保存的cookie同步给WebView
     */
    public static void synCookies(Context context, String url) {
        // Must run before CookieSyncManager.getInstance() below, which needs an existing instance.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : HttpUtils.getCookies()) {
            cookieManager.setCookie(url, cookie.toString());
        }
        CookieSyncManager.getInstance().sync();
    }
}
