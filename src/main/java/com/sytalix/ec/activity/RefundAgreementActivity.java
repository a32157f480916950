/*
 * Shows a refund agreement page in a WebView and locks both buttons for a short countdown before
 * the user can leave. The page address comes from the "webUrl" extra. A Timer fires once per
 * second and posts each tick to the UI thread, where it lowers delayNum, shows the seconds left on
 * the agree button and, once the count reaches zero, enables both buttons and the title bar's back
 * action. Either button then just closes the activity, and onDestroy cancels the timer.
 */
package com.sytalix.ec.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.share.com.event.OnClickEvent;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 退款协议
 */
public class RefundAgreementActivity extends BaseActivity {

	private TextView tvBack;
	private TextView tvAggree;
	private String webUrl;
	private Timer timer;
	/**
	 * Seconds left in the countdown; the UI tick lowers it after each update.
	 */
	int delayNum= 5;
	private String applyMoney;
	private String loanerName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_refund_agreement);
		tvBack = findViewById(R.id.tv_back);
		tvAggree = findViewById(R.id.tv_aggree);
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("退款协议", View.GONE);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras webUrl stays null, and that null is what loadUrl gets.
			webUrl=	extras.getString("webUrl");
		}

		WebView webview=(WebView)findViewById(R.id.webview);
		WebSettings settings = webview.getSettings();
		//设置自适应屏幕，两者合用
		settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
		settings.setSupportZoom(false); // 关闭缩放,默认为true
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDefaultTextEncodingName("utf-8");
		// SINGLE_COLUMN layout, wide viewport and overview mode together fit the page to the
		// screen width.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		webview.loadUrl(webUrl);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links are loaded inside this same WebView.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view,url);
			}

		});

		timer = new Timer();
		// The first run starts at once and the next ones follow every second, so the label shows
		// 5, 4, 3, 2, 1 and the buttons unlock on the sixth run.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// onDestroy nulls the timer, so a tick that was already posted does
						// nothing after the activity is gone.
						if (timer == null) {
							return;
						}
						if (delayNum<=0){
							timer.cancel();
							tvAggree.setText("我知道了");
							// The title bar's back action is only enabled once the countdown ends.
							com_title_one.setBack(RefundAgreementActivity.this);
							tvAggree.setBackgroundResource(R.drawable.shape_r2_fd7c51_f63a2f);
							tvBack.setTextColor(ContextCompat.getColor(RefundAgreementActivity.this, R.color.black_333));
							tvAggree.setEnabled(true);
							tvBack.setEnabled(true);
						}else {
							tvAggree.setText("我知道了(" + delayNum + ")");
							tvAggree.setEnabled(false);
							tvBack.setEnabled(false);
							tvAggree.setBackgroundResource(R.drawable.shape_r2_fd7c51_f63a2f_alpha);
							tvBack.setTextColor(ContextCompat.getColor(RefundAgreementActivity.this, R.color.black_9c333));
						}
						// This still runs on the last tick, leaving delayNum at -1 after the timer
						// is cancelled.
						delayNum--;
					}
				});
			}
		},0,1 * 1000);


		tvAggree.setOnClickListener(new OnClickEvent() {
			@Override
			public void singleClick(View v) {

				finish();
			}
		});
		tvBack.setOnClickListener(new OnClickEvent() {
			@Override
			public void singleClick(View v) {

				finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer!=null){
			timer.cancel();
			timer=null;
		}
	}
}
