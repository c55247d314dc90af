/*
 * Copies the cookies that NoHttp's cookie jar holds for a URL into the WebView's CookieManager
 * before loading it, so the page gets the same cookies as the app's own requests. Only the
 * one-argument loadUrl does this; other load methods pass straight through.
 */
package com.dalvilia.izzb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.yanzhenjie.nohttp.NoHttp;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * A WebView that first hands the page's host the cookies the app's own requests (NoHttp) hold,
 * so a page opens in the signed-in session.
 */
public class NoHttpCookiesSyncWebView extends WebView {

    public NoHttpCookiesSyncWebView(Context context) {
        super(context);
    }

    public NoHttpCookiesSyncWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoHttpCookiesSyncWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void loadUrl(String url) {
        syncCookies(url);
        super.loadUrl(url);
    }

    private static void syncCookies(String url) {
        // A null URL, or one HttpUrl cannot parse (anything but http or https), skips the copy,
        // but the page still loads.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) return;
        List<Cookie> cookies = NoHttp.getCookieJar().loadForRequest(httpUrl);
        if (cookies.isEmpty()) return;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : cookies) {
            // Each cookie is set as its Set-Cookie style string, attributes included, under the
            // page URL.
            cookieManager.setCookie(url, cookie.toString());
        }
        // Writes the cookies to persistent storage so they are in place for the load that follows.
        cookieManager.flush();
    }
}
