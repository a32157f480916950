/*
 * Configures a WebView so pages run scripts and storage, keeps every link in the same view, and
 * ties page progress to a ProgressBar.
 */
package com.sytalix.finance.tools;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 网页设置：开JS，页内跳转，进度条
 */
public class WebViewUtils {

	public static void initWebView(Activity activity, WebView webView, final ProgressBar progressBar) {
		webView.getSettings().setJavaScriptEnabled(true);
		// Enables DOM storage, so pages can use localStorage and sessionStorage.
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps navigation in this WebView instead
				// of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar stays visible through partial progress and is hidden only at exactly
				// 100.
				progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			}
		});
	}
}
