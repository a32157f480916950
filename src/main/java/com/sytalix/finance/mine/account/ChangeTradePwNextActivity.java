/*
 * Second step of changing the trade password: the user enters the new password again in a
 * PasswordView. It must equal the newPw value held in result before the change is sent. The
 * request carries the old password from result's pw and the new one, each passed through
 * MessageUtil.getMessageCode together with the login name. On success the reply body is ignored
 * and a message hands work to the handler. doSomethings then closes the two earlier screens held
 * by app_2 and this one, and records that a pay password is set.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.MessageUtil;
import com.sytalix.finance.view.PasswordView;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

//我的-设置-修改交易密码-修改交易密码(步骤2)-修改密码
public class ChangeTradePwNextActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
	Button bn;
	PasswordView pw_ly;
	String newPw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_change_tradepw_next);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("修改交易密码");
		pw_ly = (PasswordView) findViewById(R.id.pw_ly);
		bn = (Button) findViewById(R.id.bn);
		bn.setText("确定");
		pw_ly.setDoing(new PasswordView.CallBack() {

			@Override
			public void doing(String pw) {
				// The button only gets its active background and click listener once the
				// PasswordView reports a completed entry, which is also stored in newPw.
				ChangeTradePwNextActivity.this.newPw = pw;
				bn.setBackgroundResource(R.drawable.button_bk);
				bn.setOnClickListener(ChangeTradePwNextActivity.this);
			}
		});
		pw_ly.setListener(bn, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == bn.getId()) {
			// A mismatch with the first entry shows 两次输入不一致 and sends nothing.
			if (!newPw.equals(result.getString("newPw"))) {
				BaseTool.toMSG(this, "两次输入不一致");
				return;
			}
			sendHttp();
		}
	}

	private void sendHttp() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app_2.getToken());
		// Both passwords get the login name appended, in the same order, before being encoded.
		builder.add("oldPayPwd", MessageUtil.getMessageCode(result.getString("pw") + app_2.getUserBean().getLoginName()));
		builder.add("newPayPwd", MessageUtil.getMessageCode(newPw + app_2.getUserBean().getLoginName()));
		HttpTool.sendHttp(this, 1, G.address + G.changePayPwd, builder, this);
	}

	@Override
	public void onSuccess(int requestCode, String response) {
		Message message = new Message();
		message.what = 1;
		handler.sendMessage(message);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what==1) {
			// getBa and getBa_one return the screens registered earlier in the flow; all three are
			// finished before the toast is shown.
			app_2.getBa().finish();
			app_2.getBa_one().finish();
			ChangeTradePwNextActivity.this.finish();
			app_2.getUserBean().setIsPayPwd("1");
			BaseTool.toMSG(this, "修改成功");
		}
	}

	@Override
	public void onFailure() {
	}
}
