/*
 * Shows one message's title, send time and content. onCreate posts the token and the message id
 * from result to G.message_detail. onSuccess passes the raw body to handler as message 1 without
 * parsing it. doSomethings reads title, sendTime and content from that body into three TextViews.
 */
package com.sytalix.finance.mine.message;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

/**
 * 消息详情(按id，打开即为已读)
 */
public class MessageDetialActivity extends BaseActivity implements HttpTool.HttpResult {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_text);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("消息详情");
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		// The id arrives in result under "id".
		builder.add("id", result.getString("id"));
		HttpTool.sendHttp(this, 0, "加载中", G.address + G.message_detail, builder, this);
	}

	@Override
	public void onSuccess(int code, String body) {
		Message msg = new Message();
		msg.what = 1;
		// The body stays a raw string here; it is parsed only in doSomethings.
		msg.obj = body;
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			String body = (String) msg.obj;
			((TextView) findViewById(R.id.name)).setText(GsonTool.getValue(body, "title"));
			((TextView) findViewById(R.id.time)).setText(GsonTool.getValue(body, "sendTime"));
			((TextView) findViewById(R.id.content)).setText(GsonTool.getValue(body, "content"));
		}
	}
}
