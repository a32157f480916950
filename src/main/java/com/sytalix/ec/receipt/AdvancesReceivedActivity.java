/*
 * Shows the advance receipts screen with a double-press exit. A first back press warns with a
 * toast, a second press within three seconds ends the process, and the title's left button just
 * finishes the activity.
 */
package com.sytalix.ec.receipt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.ToastTools;

public class AdvancesReceivedActivity extends BaseActivity implements
		View.OnClickListener {
	private boolean isExit = false;
	private boolean left=false;

	@Override
	public void onBackPressed() {

		// 判断标记值
		if (left) {
			super.onBackPressed();
		}else if (!isExit) {
			isExit = true;
			ToastTools.showShort(context, "再次返回，退出应用");
			// Example: a back press at 0 s sets isExit and queues message 1 for 3000 ms. A press
			// at 2 s exits, but a press at 4 s finds the flag already cleared and only shows the
			// toast again.
			handler.sendEmptyMessageDelayed(1, 3000);
			// 发送3秒延迟消息，重置标记
		} else {
			// 点击有效，退出应用
			System.exit(0);
		}
	}
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message message) {
			isExit = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advances_received);
		findView();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("预收款", this, View.GONE, this, View.GONE,
				R.string.app_order_detial);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com_title_one.getLeftId()) {
			finish();
		}
	}

}
