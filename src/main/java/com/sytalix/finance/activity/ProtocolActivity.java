package com.sytalix.finance.activity;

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

/**
 * Fetches a protocol's HTML by the "id" value read from result and shows it in a WebView. onCreate
 * binds the views before sending the request, so webView exists when the content arrives.
 * onSuccess saves the body's "content" value and queues message 0, and doSomethings then loads
 * that HTML.
 */
public class ProtocolActivity extends BaseActivity implements HttpTool.HttpResult{
	WebView webView;
	String content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_protocol);
		findView();
		sendHttp();
	}
	private void findView() {
		titleView=(TitleView)findViewById(R.id.titleView);
		// Comparing against the literal keeps a null id from throwing. Ids 90, 97 and 110 share
		// one title, 96 has its own, and any other id falls to the default string resource.
		if("90".equals(result.getString("id"))){
			titleView.setTitle("预收款服务协议及实施规则");
		}else if("96".equals(result.getString("id"))){
			titleView.setTitle("预收款退款委托书");
		}else if("97".equals(result.getString("id"))){
			titleView.setTitle("预收款服务协议及实施规则");
		}else if("110".equals(result.getString("id"))){
			titleView.setTitle("预收款服务协议及实施规则");
		}else{
			titleView.setTitle(R.string.activity_protocol);
		}
		webView=(WebView)findViewById(R.id.webView);
		// JavaScript and a WebChromeClient are enabled so the loaded HTML can run its scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());  
	}
	/**
	 * 获取详情
	 */
	private void sendHttp() {
		FormBody.Builder params=new FormBody.Builder();
		params.add("token", app.getToken());
		params.add("id", result.getString("id"));
		HttpTool.sendHttp(this, 0, "加载中", G.address+G.protocolDetail, params, this);
	}
	@Override
	public void onSuccess(int requestCode, String result) {
		// The request code is not checked because this screen sends a single request.
		content=GsonTool.getValue(result, "content");
		handler.sendEmptyMessage(0);
	}
	@Override
	public void onFailure() {}
	
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what==0){
			// Passing a null base URL loads the stored string directly as UTF-8 HTML.
			webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		}
	}
}
