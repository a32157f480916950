/*
 * Tab host shown after log-in. onCreate builds four tabs, each an Intent to a child Activity, and
 * listens for an "exit" broadcast. An intent with flag EXIT_APPLICATION finishes it, whether at
 * creation or later through onNewIntent. Other intents may carry a message id to open. Child pages
 * switch tabs by sending messages to the public handler.
 */
package com.sytalix.ec;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TabHost;

import com.sytalix.ec.message.MessageDetialActivity;
import com.sytalix.ec.order.MyOrderActivity;
import com.sytalix.ec.tool.SystemUtils;
import com.sytalix.ec.tool.ToastTools;

/**
 * 登录后的主页：底部标签，每个标签是一个子Activity（首页、商品、订单、我的）
 */
public class MainActivity extends TabActivity {

	private TabHost tabHost;

	/** 子页面发来的消息：what为要切换到的标签序号（从1开始） */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// For example, what 3 selects the order tab at index 2. Values outside 1 to the tab
			// count are ignored.
			if (msg.what >= 1 && msg.what <= tabHost.getTabWidget().getTabCount()) {
				tabHost.setCurrentTab(msg.what - 1);
			}
		}
	};

	/**
	 * Any broadcast with action "exit" finishes this activity. It is registered as not exported,
	 * so only this app can send it.
	 */
	private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An exit intent finishes here before tabHost is set. onDestroy uses that to skip
		// unregistering a receiver that was never registered.
		if (isExit(getIntent())) {
			finish();
			return;
		}
		setContentView(R.layout.activity_main_tab);
		tabHost = getTabHost();
		addTab("home", R.string.tab_home, HomeB2BActivity.class);
		addTab("sale", R.string.tab_sale, SaleListActivity.class);
		addTab("order", R.string.tab_order, MyOrderActivity.class);
		addTab("center", R.string.tab_center, CenterActivity.class);
		registerReceiver(exitReceiver, new IntentFilter("exit"), Context.RECEIVER_NOT_EXPORTED);
		if (getIntent().getBooleanExtra("pwdCheck", false)) {
			ToastTools.showLong(this, getString(R.string.pwd_too_simple));
		}
		openMessage(getIntent());
	}

	/** A push message handed on by the log-in (MyReceiver's params): its detail opens. */
	private void openMessage(Intent intent) {
		String params = intent.getStringExtra("params");
		// Skips both an empty value and the literal string "null".
		if (!TextUtils.isEmpty(params) && !"null".equals(params)) {
			startActivity(new Intent(this, MessageDetialActivity.class).putExtra("msg_id", params));
		}
	}

	private void addTab(String tag, int label, Class<?> cls) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(label))
				.setContent(new Intent(this, cls)));
	}

	private boolean isExit(Intent intent) {
		return intent.getIntExtra("flag", 0) == SystemUtils.EXIT_APPLICATION;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (isExit(intent)) {
			finish();
		} else {
			openMessage(intent);
		}
	}

	@Override
	protected void onDestroy() {
		if (tabHost != null) {
			// tabHost is non-null only when onCreate got past the exit check, so the receiver was
			// registered.
			unregisterReceiver(exitReceiver);
		}
		super.onDestroy();
	}
}
