/*
 * Lets a user confirm a phone number with an SMS code and then opens GetPasswordActivity. The
 * get-code button checks the number and posts it with the stored token. A successful reply starts
 * a countdown, run by the handler and the shared num field, that keeps the button disabled. The
 * confirm button checks the number and code, posts both, and closes the screen once the reply's
 * message is success.
 */
package com.sytalix.ec.base;

import android.os.Bundle;
import android.os.Handler;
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
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import org.apache.axis.utils.StringUtils;

public class ForgetPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText et_forgetpassword_phone, et_forgetpassword_code;
	private TextView tv_getCode, tv_confirm;
	/**
	 * Seconds left on the resend countdown. It holds 60 while idle and is set back to 60 when the
	 * countdown ends.
	 */
	private int num = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		com_title = (TitleLayout) findViewById(R.id.title);
		intiTitle(R.string.app_forget_password, this, View.GONE,
				R.string.app_register);
		findView();
	}

	private void findView() {
		tv_confirm = (TextView) findViewById(R.id.tv_forgetpassword_next);
		tv_getCode = (TextView) findViewById(R.id.tv_forget_getcode);
		et_forgetpassword_phone = (EditText) findViewById(R.id.et_forgetpassword_phone);
		et_forgetpassword_code = (EditText) findViewById(R.id.et_forgetpassword_code);
		tv_getCode.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The title's left button only closes the screen and sends no request.
		if (id == com_title.getLeftId()) {
			finish();
		}
		if (id == tv_getCode.getId()) {
			// Disabled before the request so a second tap cannot fire another code request. Every
			// exit of getCode makes it clickable again: each validation return, onSuccess (at once,
			// or when the countdown ends) and onFailure.
			tv_getCode.setClickable(false);
			getCode();
		}
		if (id == tv_confirm.getId()) {
			
			// Disabled against repeat submissions. Each validation return, a refused reply and
			// onFailure make it clickable again, while a reply whose message is success closes the
			// screen instead.
			tv_confirm.setClickable(false);
			submitData();
		}
	}

	// Counts down the resend timer shown on the get-code button, once per second
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			// Example: the first message finds num at 60, so the label shows 59 and another
			// message is queued one second later. The message that finds num at 1 resets it to 60,
			// restores the normal background and text, and makes the button clickable, so the
			// label counts down from 59 to 1.
			if (num > 1) {
				num--;
				tv_getCode.setText("获取验证码（" + num + "）");
				tv_getCode.setBackgroundResource(R.drawable.login_text_forget_pw_grey);
				handler.sendEmptyMessageDelayed(1, 1000);
			} else {
				num = 60;
				tv_getCode.setBackgroundResource(R.drawable.login_text_forget_pw);
				tv_getCode.setText("获取验证码");
				tv_getCode.setClickable(true);
			}
		};
	};

	private void getCode() {

		String url = G.address + G.VERIFY_TELCODE;
		String telnum = et_forgetpassword_phone.getText().toString().trim();
		// The number is checked before any request: first that it is not empty, then that it
		// passes CommonUtils.ruleMatching with rule 1.
		if (StringUtils.isEmpty(telnum)) {
			ToastTools.showShort(this, "请填手机号");
			tv_getCode.setClickable(true);
			return;
		}
		if (!CommonUtils.ruleMatching(telnum, 1)) {
			ToastTools.showShort(this, "请填写正确的手机号");
			tv_getCode.setClickable(true);
			return;
		}
		HSRequestParams params = new HSRequestParams(1);
		params.put("telnum", telnum);
		// The token comes from the static UserBean.token field, not from this screen.
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String respanse, String message, int code) {
				// message reports whether the call went through. The "state" field of the body then
				// decides whether the sent-code toast is shown and the countdown starts.
				if (message.equals("success")) {
					String state = JsonUtil.getJsontoString(respanse,
							"state");
					if (state.equals("success")) {
						ToastTools.showShort(ForgetPasswordActivity.this, "验证码已发送，请注意查收");
						// Only this path starts the countdown. The first message is sent at once,
						// so the label changes without a one-second wait.
						handler.sendEmptyMessage(1);
					} else {
						tv_getCode.setClickable(true);
					}
				} else {
					tv_getCode.setClickable(true);
					// For codes 400 or 100 the login screen also opens, after the button has been
					// made clickable.
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
					}
				}
			}

			@Override
			public void onFailure(String respanse, String msg) {
				// A failure shows msg as given and leaves num and the countdown untouched.
				ToastTools.showShort(ForgetPasswordActivity.this, msg);
				tv_getCode.setClickable(true);
			}
		});
	}
	private void submitData() {

		String url = G.address + G.BIND_TELNUM;
		String telnum = et_forgetpassword_phone.getText().toString().trim();
		String verCode = et_forgetpassword_code.getText().toString().trim();
		// Checks run in order: number present, number passing rule 3, then code present. The first
		// one that fails shows its toast and returns.
		if (StringUtils.isEmpty(telnum)) {
			ToastTools.showShort(this, "请填写手机号");
			tv_confirm.setClickable(true);
			return;
		}
		if (!CommonUtils.ruleMatching(telnum, 3)) {
			ToastTools.showShort(this, "请填写正确的手机号");
			tv_confirm.setClickable(true);
			return;
		}
		if (StringUtils.isEmpty(verCode)) {
			ToastTools.showShort(this, "请填写验证码");
			tv_confirm.setClickable(true);
			return;
		}
		HSRequestParams params = new HSRequestParams(1);
		params.put("telnum", telnum);
		// Number and code go in one request, with the same token as the code request.
		params.put("verCode", verCode);
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String respanse, String message, int code) {
				// When message is "success", this screen always closes. The password screen opens
				// only when the body's state is also "success".
				if (message.equals("success")) {
					// The raw response body is shown as a toast before state is read.
					ToastTools.showShort(ForgetPasswordActivity.this,respanse);
					String state = JsonUtil.getJsontoString(respanse,
							"state");
if (state.equals("success")) {
	setIntent(GetPasswordActivity.class, new Bundle());
}
						finish();
				} else {
					tv_confirm.setClickable(true);
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
					}
				}
			}

			@Override
			public void onFailure(String respanse, String msg) {
				tv_confirm.setClickable(true);
				ToastTools.showShort(ForgetPasswordActivity.this, msg);
			}
		});
	
	}
}
