/*
 * Takes a new password twice and, when the two entries match, posts it with the stored token to
 * change the password. onClick disables the submit button and calls submitData, which checks the
 * input and sends the request. The reply then either closes the screen or makes the button
 * clickable again.
 */
package com.sytalix.ec.base;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayout;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import org.apache.axis.utils.StringUtils;

public class GetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_getpassword_submit;
	private EditText et_getpassword_pwn,et_getpassword_pwq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_password);
		com_title = (TitleLayout) findViewById(R.id.title);
		intiTitle(R.string.app_get_password, this, View.GONE,
				R.string.app_register);
		findView();
	}

	private void findView() {
		tv_getpassword_submit = (TextView) findViewById(R.id.tv_getpassword_submit);
		et_getpassword_pwn = (EditText) findViewById(R.id.et_getpassword_pwn);
		et_getpassword_pwq = (EditText) findViewById(R.id.et_getpassword_pwq);
		tv_getpassword_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The title's left button only closes the screen.
		if (id == com_title.getLeftId()) {
			finish();
		}
		if (id == tv_getpassword_submit.getId()) {
			// Disabled to block repeat submissions. Each validation return, a refused reply and
			// onFailure make it clickable again.
			tv_getpassword_submit.setClickable(false);
			submitData();
		}
		
	}
	private void submitData() {

		String url = G.address + G.EDIT_PASSWORD;
		// Both entries are trimmed, so any leading or trailing spaces are not part of the password
		// sent.
		String pwn = et_getpassword_pwn.getText().toString().trim();
		String pwq = et_getpassword_pwq.getText().toString().trim();
		if (StringUtils.isEmpty(pwn)) {
			ToastTools.showShort(context, "请填写新的密码");
			tv_getpassword_submit.setClickable(true);
			return;
		}
		
		if (StringUtils.isEmpty(pwq)) {
			ToastTools.showShort(context, "请填写确认密码");
			tv_getpassword_submit.setClickable(true);
			return;
		}
		// The comparison is exact and case-sensitive. A request goes out only when the two trimmed
		// entries are equal.
		if (!pwq.equals(pwn)) {
			ToastTools.showShort(context, "两次输入的密码不一致，请核对密码");
			tv_getpassword_submit.setClickable(true);
			return;
		}
		HSRequestParams params = new HSRequestParams(1);
		// After the equality check, the password and newpassword parameters carry the same text.
		params.put("password", pwn);
		params.put("newpassword", pwq);
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String respanse, String message, int code) {
				// When message is "success", finish() always runs. The confirmation toast appears
				// only when state is also "success".
				if (message.equals("success")) {
					// The raw body is toasted before state is read, so a successful change shows
					// two toasts in a row.
					ToastTools.showShort(context,respanse);
					String state = JsonUtil.getJsontoString(respanse,
							"state");
if (state.equals("success")) {
	ToastTools.showShort(context,"修改成功");
}
finish();
				} else {
					tv_getpassword_submit.setClickable(true);
					// For codes 400 or 100 the login screen opens, after the button has been made
					// clickable.
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
					}
				}
			}

			@Override
			public void onFailure(String respanse, String msg) {
				// On failure the user stays here with both entries still filled in, and msg is
				// shown.
				tv_getpassword_submit.setClickable(true);
				ToastTools.showShort(context, msg);
			}
		});
	
	
		
	
		
	}
}
