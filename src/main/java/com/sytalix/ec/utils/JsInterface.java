package com.sytalix.ec.utils;

import android.app.Activity;
import android.webkit.WebView;

/** The object the app's own pages reach as "jsObj" (WebViewActivity, WebLoadActivity). */
public class JsInterface {

    private final WebView mWebView;
    private final Activity mActivity;

    public JsInterface(WebView webView, Activity activity) {
        mWebView = webView;
        mActivity = activity;
    }
}
