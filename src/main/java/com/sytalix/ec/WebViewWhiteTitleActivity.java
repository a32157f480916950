/*
 * Shows the page from the "url" extra in a WebView with JavaScript on. The back icon closes the
 * screen, and the title bar follows each page title.
 */
package com.sytalix.ec;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 白色标题栏的网页，显示extra "url"，标题取网页标题
 */
public class WebViewWhiteTitleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_white_title);
		final TextView title = (TextView) findViewById(R.id.tv_web_title);
		findViewById(R.id.iv_web_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.wv_white_title);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String t) {
				// Called again for each page loaded, so the title tracks navigation.
				title.setText(t);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
