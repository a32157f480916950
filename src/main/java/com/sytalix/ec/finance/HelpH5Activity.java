/*
 * Shows the help page: the server address plus "/app/helpPage" loads into a WebView with
 * JavaScript and zoom enabled, under a title bar whose back button is bound to this activity.
 */
package com.sytalix.ec.finance;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.finance.base.G;

/**
 * 帮助H5页面
 */

public class HelpH5Activity extends BaseActivity
{
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_h5_layout);
        com_title_one = (TitleLayoutOne) findViewById(R.id.id_title);
        intiTitle_one("帮助", View.GONE);
        com_title_one.setBack(this);
        webview = findViewById(R.id.webview);

        setting(webview);
    }

    /**
     * With a WebViewClient set, link taps load inside this view instead of handing the URL to
     * another app. The settings are applied after loadUrl is called.
     */
    private void setting(WebView mWebViewContent)
    {
        mWebViewContent.loadUrl(G.address + "/app/helpPage");// 设置访问链接
        //支持javascript
        mWebViewContent.getSettings().setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        mWebViewContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //缩放操作
        mWebViewContent.getSettings().setLoadWithOverviewMode(true); //缩放至屏幕大小
        mWebViewContent.getSettings().setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        mWebViewContent.getSettings().setUseWideViewPort(true); //将图片调整到适合webview大小
        mWebViewContent.getSettings().setUseWideViewPort(true);
        mWebViewContent.getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件
        mWebViewContent.setWebViewClient(new WebViewClient()
        {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                //在当前WebView中打开链接
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
    }

}
