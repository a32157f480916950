/*
 * Shows a web page whose URL and title come from the intent extras "web_url" and "title". The
 * WebView gets JavaScript, a wide viewport, single-column layout and no zoom. A JsInterface bound
 * to this view is exposed to page scripts as "jsObj". Clicked links load in the same view, and
 * getResources pins the font scale so text size ignores the system font setting.
 */
package com.sytalix.ec.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.utils.JsInterface;

/**
 * 加载WebView的Activity
 */
public class WebLoadActivity extends BaseActivity {

    private JsInterface jsInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_load);
        //标题
        com_title_one = (TitleLayoutOne) findViewById(R.id.id_title);
        com_title_one.setBack(this);
        //获取URL相关信息
        Intent intent = getIntent();
        String web_url = intent.getStringExtra("web_url");
        // A missing title extra falls back to an empty title.
        intiTitle_one(getIntent().getExtras().getString("title", ""), View.GONE);
        //找出webview
        WebView mWebView = (WebView) findViewById(R.id.webview);
        //js交互
        jsInterface = new JsInterface(mWebView, this);
        //配置参数
        WebSettings webseting = mWebView.getSettings();
        //使用宽视口
        webseting.setUseWideViewPort(true);
        //不支持缩放
        webseting.setSupportZoom(false);
        //js:
        webseting.setJavaScriptEnabled(true);
        webseting.setJavaScriptCanOpenWindowsAutomatically(true);

        //html
        webseting.setDefaultTextEncodingName("utf-8");
        webseting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webseting.setLoadWithOverviewMode(true);
        mWebView.addJavascriptInterface(jsInterface, "jsObj");
        mWebView.loadUrl(web_url);
        /**
         * 链接在当前WebView中打开
         */
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load into this same view instead of being handed to another app.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * 字体大小不会随着系统字体改变而改变
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Forcing fontScale to 1 on every call keeps text sizes fixed for this activity; for
        // example, a system scale of 1.3 is reset to 1.0.
        config.fontScale = 1f;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
