/*
 * Shows an agreement document in a WebView. On creation it enables JavaScript, then posts the
 * session token and a fixed protocol code to the protocol endpoint. onSuccess stores the reply's
 * content field and sends message 0, which doSomethings renders as HTML.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

public class ProtocolActivity extends BaseActivity implements HttpTool.HttpResult {
	WebView webView;
	/**
	 * HTML from the last successful reply. It is written in onSuccess before message 0 is sent,
	 * and read in doSomethings.
	 */
	String content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_protocol);
		findView();
		sendHttp();
	}
	private void findView() {
		titleView=(TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_apply_loan_protocol);
		webView=(WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);//支持js  
		webView.setWebChromeClient(new WebChromeClient());
	}
	private void sendHttp() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token",app.getToken());
		builder.add("protocol", "75");
		HttpTool.sendHttp(this, 0, "加载中", G.address+G.getProtocol, builder, this);
		
	}
	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int id, String result) {
		content=GsonTool.getValue(result, "content");
		handler.sendEmptyMessage(0);
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what==0) {
			// With a null base URL and a null history URL, the string itself is loaded as UTF-8
			// HTML.
			webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		}
	}
}
