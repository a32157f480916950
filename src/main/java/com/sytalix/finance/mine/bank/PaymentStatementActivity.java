/*
 * Shows a web page whose URL comes from the result bundle under "url", loading it into the
 * WebView; the cancel text closes the screen.
 */
package com.sytalix.finance.mine.bank;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.tools.WebViewUtils;

public class PaymentStatementActivity extends BaseActivity implements View.OnClickListener{

	private TextView txtCancel;
	private WebView webView;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_statement);
		findView();
		initData();
	}

	private void findView() {
		txtCancel = (TextView) findViewById(R.id.txt_cancel);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		webView = (WebView) findViewById(R.id.webView);
		txtCancel.setOnClickListener(this);
	}

	private void initData() {
		LogUtil.d("网络数据"+result.getString("url"));
		// The page is loaded before WebViewUtils sets up the view and progress bar.
		webView.loadUrl(result.getString("url"));
		WebViewUtils.initWebView(this, webView, progressBar);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == txtCancel.getId()) {
				finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super, so Activity's default key-down
		// handling, including back-key tracking, is skipped; the cancel text calls finish.
		return false;
	}
}
