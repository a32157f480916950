/*
 * Shows an electronic contract by loading a local HTML template chosen by pickway, then filling it
 * from the server. onCreate reads the order parameters from the bundle, sets up the WebView and
 * loads the template. When the page finishes loading, appb2cElecontract posts those parameters
 * with the login token. On success, setData injects the parties, the product and, for store
 * delivery, the shipping details by calling JavaScript functions in the page. A wait dialog covers
 * both the page load and the request.
 */
package com.sytalix.ec.b2c;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandlerObj;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.B2CElecontract;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.ToastTools;

public class ElectronicContractActivity extends BaseActivity implements View.OnClickListener{
	private WebView webView;
	private String productids;//商品代号
	private String said;//收货地址编码
	/**
	 * This value picks the template in onCreate and decides in setData whether shipping fields are
	 * filled; a value other than 1 to 3 loads no page.
	 */
	private String pickway = "2";//收货方式 1 门店自提，2 工厂自提，3 门店送货
	private String salerid;//门店编码
	private String regionid;//所选地区的ID
	private String isDirect;//是否为直接购买操作
	private String buyCount;//购买数量
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		if (bundle != null) {
			productids = bundle.getString("productids");
			said = bundle.getString("said");
			pickway = bundle.getString("pickway");
			salerid = bundle.getString("salerid");
			regionid = bundle.getString("regionid");
			isDirect = bundle.getString("isDirect");
			buyCount = bundle.getString("buyCount");
		}
		findView();
		// intiWeb runs before the template is loaded, so the client below is in place when
		// onPageFinished fires and starts the contract request.
		intiWeb();
		if(pickway.equals("2")){
			webView.loadUrl("file:///android_asset/b2cEleContractFactoryPick.html");
		}
		if(pickway.equals("1")){
			webView.loadUrl("file:///android_asset/b2cEleContractShopPick.html");
		}
		if(pickway.equals("3")){
			webView.loadUrl("file:///android_asset/b2cEleContractHomePick.html");
		}
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("电子合同", this, View.GONE, R.string.app_order_detial);
		webView = (WebView) findViewById(R.id.wv);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void intiWeb() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);// 加载图片
		webView.setWebViewClient(new WebViewClient() {
			// Each navigation is loaded into this same WebView instead of being handed to another
			// app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The dialog spans the page load; it is closed when the page finishes and reopened
				// by the contract request.
				waitDialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				waitDialog.cancel();
				appb2cElecontract();
			}

		});
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();
		}

	}
	
	/**
	 * 		 电子合同信息
	 */
	private void appb2cElecontract() {
		// On "success" the fields are pushed into the page. On another message with code 400 or
		// 100, the login screen is opened and this one closes. A transport failure also closes the
		// screen.
		waitDialog.show();
		String url = G.address + G.APPB2C_ELECONTRACT;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("productids", productids);
		params.put("said", said);
		params.put("pickway", pickway);
		params.put("salerid", salerid);
		params.put("regionid", regionid);
		params.put("isDirect", isDirect);
		params.put("buyCount", buyCount);
		APPRestClient.post(url, params, new APPResponseHandlerObj<B2CElecontract>(B2CElecontract.class) {
			@Override
			public void onSuccess(B2CElecontract obj, String msg, int code) {
				waitDialog.cancel();
				if (msg.equals("success")) {
					setData(obj);
				} else {
					ToastTools.showShort(context, msg);
					if (code == 400||code==100) {
						setIntent(LoginActivity.class);
						finish();
					}
				}

			}

			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(context, message);
				waitDialog.cancel();
				finish();
			}
		});
	}
	private void setData(B2CElecontract obj) {
		// 页面加载完执行的事件
		webView.loadUrl("javascript:addJiaFang('" + jsEscape(obj.getJafang_name()) + "','"
				+ jsEscape(obj.getJafang_tel()) + "','"+ jsEscape(obj.getJafang_address()) + "')");
		webView.loadUrl("javascript:addYiFang('" + jsEscape(obj.getYifang_name()) + "','"
				+ jsEscape(obj.getYifang_tel()) + "','"+ jsEscape(obj.getYifang_address()) + "')");
		webView.loadUrl("javascript:addProduct('" + jsEscape(obj.getProduct_info()) + "')");
		// Shipping price and ship address are filled only for store delivery, code "3".
		if (pickway.equals("3")) {
			webView.loadUrl("javascript:addShipAndHandPrice('"
					+ jsEscape(obj.getShipAndHand_info()) + "')");
			webView.loadUrl("javascript:addShipAddress('"
					+ jsEscape(obj.getShip_address()) + "')");
		}

	}

	// 转义单引号等字符，避免拼接进 JavaScript 字符串时出错
	private static String jsEscape(Object value) {
		// Backslashes are doubled first, so the backslashes added for quotes and line breaks are
		// not doubled again. For example, O'Neil becomes O\'Neil, and null becomes the text null.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

}
