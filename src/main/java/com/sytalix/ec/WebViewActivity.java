/*
 * Opens a page named by the intent extras title_name, url and needToken in a WebView; the title
 * bar's left button closes the activity. onCreate turns a relative url into an absolute one,
 * appends the user token when the page is on the same host as G.address, and then loads it.
 * updateJsInterface attaches jsObj only for pages on that host. It runs before the first load and
 * before every link followed inside the view. Downloads are passed to another app through
 * ACTION_VIEW.
 */
package com.sytalix.ec;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.utils.JsInterface;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;

    private String title_name;
    private String url;
    private JsInterface jsInterface;
    /**
     * When false, a url that neither ends in "?" nor ends in .do or .html gets no token. The other
     * two cases add the token either way.
     */
    private boolean needToken= true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Bundle bundle = getIntent().getExtras();
        title_name = bundle.getString("title_name");
        url = bundle.getString("url");
        needToken=bundle.getBoolean("needToken",true);
        findView();
        jsInterface=new JsInterface(webView, this);
        intiWeb();
        // Any url not starting with "http" is taken as a path on G.address; for example,
        // "/app/a.do" becomes G.address + "/app/a.do".
        if(!url.startsWith("http")){
            url=G.address+url;
        }
        if(isAppHost(url)){
            // Examples with token T on the app host: ".../a?" becomes ".../a?token=T", and
            // ".../a.do" becomes ".../a.do?token=T". ".../a?id=1" becomes ".../a?id=1&token=T",
            // but only when needToken is true.
            if(url.endsWith("?")){
                url+="token="+UserBean.token;
            }else if(url.endsWith(".do")||url.endsWith(".html")){
                url+="?token="+UserBean.token;
            }else {
                if(needToken){
                    url+="&token="+UserBean.token;
                }
            }
        }
        // Runs before loadUrl, so the first page already has or lacks jsObj.
        updateJsInterface(url);
        webView.loadUrl(url);
    }

    /**
     * Compares hosts without regard to case. A URL without a host, or a G.address without one,
     * gives false.
     */
    private boolean isAppHost(String pageUrl) {
        String host = Uri.parse(pageUrl).getHost();
        String appHost = Uri.parse(G.address).getHost();
        return host != null && appHost != null && host.equalsIgnoreCase(appHost);
    }

    private void updateJsInterface(String pageUrl) {
        if (isAppHost(pageUrl)) {
            webView.addJavascriptInterface(jsInterface, "jsObj");
        } else {
            webView.removeJavascriptInterface("jsObj");
        }
    }

    private void findView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        intiTitle_one(title_name,this,View.GONE,R.string.app_order_detial);
        webView = (WebView) findViewById(R.id.wv);
    }

    /**
     * 设置web属性
     */
    @SuppressWarnings("deprecation")
    private void intiWeb(){
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(true);
        // 设置支持js和自动弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link followed rechecks the host before loading, so jsObj is removed when
                // leaving the app host and added back on return. Returning true keeps the WebView
                // from loading the URL a second time.
                updateJsInterface(url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // waitDialog is shown at each page start and closed when that page finishes.
                waitDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                waitDialog.cancel();
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Download URLs are not fetched here. They go to whatever app handles ACTION_VIEW
                // for that Uri.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com_title_one.getLeftId()) {
            finish();
        }
    }
}
