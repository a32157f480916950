/*
 * Lets a user get a verification code for an account passed in through the bundle, enter it, and
 * have the server check it. The bundle's "type" picks the phone path ("0") or the email path (any
 * other value), and that choice sets labels, keyboard type, endpoints and parameter names in
 * findView, getCode and submitData alike. onCreate has to read the bundle before calling findView,
 * because findView calls type.equals. A successful check opens ResetLoginPwdActivity for the same
 * username and closes this screen; states 400 or 100 from either request open LoginActivity
 * instead.
 */
package com.sytalix.ec;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalix.ec.activity.ResetLoginPwdActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.TimeCountUtils;

public class ForgetPWActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read with equals in findView, getCode and submitData, so it has to be set from the bundle
	 * before findView runs.
	 */
	private String type;// 判断是手机找回密码或者是邮箱找回密码
	private TextView tv_getCode;// 获取验证码
	private TextView tv_confirm;// 确定
	private TextView et_phone;
	private EditText et_code;
	private TextView set_pw;
	private String account;// 账号
	private String username;
	private TextView tv_password;
	/**
	 * 验证码倒计时工具类
	 */
	protected TimeCountUtils downTimeCountUtils;
	/**
	 * 最大倒计时（秒）
	 */
	protected final int maxDownTimeSeconds = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword);
		// type, account and username come only from this bundle; without a "type" entry the
		// type.equals call in findView has nothing to compare.
		if (bundle != null) {
			type = bundle.getString("type");// 0 手机号，否则邮箱号
			account = bundle.getString("account");
			username = bundle.getString("username");// 用户名
		}
		findView();
		initAction();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(
				"忘记密码",
				this, View.GONE, R.string.app_order_detial);
		tv_password = (TextView) findViewById(R.id.tv_password);
		tv_getCode = (TextView) this.findViewById(R.id.tv_getCode);
		tv_confirm = (TextView) this.findViewById(R.id.tv_confirm);
		et_phone = ((TextView) this.findViewById(R.id.et_phone));
		set_pw = (TextView) this.findViewById(R.id.set_pw);
		et_code = (EditText) this.findViewById(R.id.et_code);
		// Phone mode limits the code field to digits; email mode allows text, so codes containing
		// letters can be typed.
		if (type.equals("0")) {
			set_pw.setText("手机号：");
			et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else {
			set_pw.setText("邮箱：");
			tv_password.setText("邮箱验证码：");
			et_code.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		// Countdown of 60000 ms in 1000 ms steps bound to tv_getCode; getCode starts it only after
		// the server reports the code was sent.
		downTimeCountUtils = new TimeCountUtils(60000, 1000, tv_getCode);
		et_phone.setText(account);

	}

	private void initAction() {
		tv_getCode.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();
		}
		if (id == tv_getCode.getId()) {
			// Disabled before the request so repeated taps cannot send several codes; every path
			// in getCode except a confirmed send turns it back on.
			tv_getCode.setEnabled(false);// 获取验证码期间按钮不可点击
			getCode();
		}
		if (id == tv_confirm.getId()) {
			// The wait dialog is shown before validation, so each early return below has to cancel
			// it itself.
			waitDialog.show();
			String string = et_code.getText().toString().trim();
			if (TextUtils.isEmpty(string)) {
				waitDialog.cancel();
				ToastTools.showShort(this, "验证码为空");
				return;
			}
			// Accepts 1 to 6 characters; "1234567" is rejected here with no request, while
			// "123456" goes on to submitData.
			if (string.length() > 6) {
				waitDialog.cancel();
				ToastTools.showShort(this, "请输入正确格式的验证码");
				return;
			}
			submitData();
		}

	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		String url;
		HSRequestParams params = new HSRequestParams(1);
		if (type.equals("0")) {
			url = G.address + G.VERIFY_TELCODE;// 获取验证码
			params.put("telnum", account);// 手机号
		} else {
			url = G.address + G.VERIFY_EMAIL;// 获取验证码
			params.put("email", account);// 邮箱号
		}
		params.put("username", username);// 用户名
		params.put("token", UserBean.token);// 用户token
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String data, String message, int state) {
				// Two levels are checked: the handler's message and then the "state" field parsed
				// from data; only when both are "success" does the countdown start.
				if (message.equals("success")) {
					String jsontoString = JsonUtil.getJsontoString(data, "state");
					if (jsontoString.equals("success")) {
						downTimeCountUtils.start();
						ToastTools.showShort(ForgetPWActivity.this, "验证码已发送，请注意查收");
					} else {
						tv_getCode.setEnabled(true);// 恢复按钮可点击
						}
				} else {
					tv_getCode.setEnabled(true);// 恢复按钮可点击
					// States 400 and 100 send the user to the login screen; any other state just
					// shows the server message.
					if (state == 400 || state == 100) {
						setIntent(LoginActivity.class);
					} else {
						ToastTools.showShort(ForgetPWActivity.this,message);
					}
				}
			}

			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(context, message);
				tv_getCode.setEnabled(true);// 恢复按钮可点击
			}
		});
	}

	// 为了获取计数
	private int num = 60;
	/**
	 * Starting from num 60, each message lowers the count and relabels the button, then posts
	 * itself again after 1000 ms; once num reaches 1 the next message resets num to 60 and
	 * restores the button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (num > 1) {
				--num;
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
	
	/**
	 * 验证验证码，提交服务器验证
	 */
	private void submitData() {
		String requestURL = null;
		String code = et_code.getText().toString().trim();
		HSRequestParams params = new HSRequestParams(1);
		// The two endpoints name the code parameter differently: "verCode" on the phone path,
		// "code" on the email path.
		if (type.equals("0")) {
			requestURL = G.address + G.VERIFYTELCODE;// 验证验证码
			params.put("telnum", account);// 手机号
			params.put("verCode", code);// 验证码
		} else {
			requestURL = G.address + G.VERIFYE_MAIL;// 验证验证码
			params.put("email", account);// 邮箱号
			params.put("code", code);// 验证码
		}
		params.put("username", username);// 用户名
		params.put("token", UserBean.token);// 用户token
		APPRestClient.post(requestURL, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String data, String message, int state) {
				// Cancelled first so the dialog closes whatever the outcome of the check.
				waitDialog.cancel();
				if (message.equals("success")) {
					String jsontoString = JsonUtil.getJsontoString(data, "state");
					if (jsontoString.equals("success")) {
						ToastTools.showShort(context, "验证成功");
						// The reset screen gets the not-logged-in type and the username; finish
						// removes this screen so that going back does not return to code entry.
						startActivity(new Intent(ForgetPWActivity.this,
								ResetLoginPwdActivity.class)
								.putExtra("type", ResetLoginPwdActivity.TYPE_UN_LOGIN)
								.putExtra("username", username));
						finish();
					}
				} else {
					if (state == 400 || state == 100) {
						setIntent(LoginActivity.class);
						} else {
						ToastTools.showShort(ForgetPWActivity.this, "" + message);
						}

				}
			}

			@Override
			public void onFailure(String statusCode, String message) {
				// A network failure shows the handler's message and closes the dialog; the entered
				// code stays in place, so the user can submit again.
				ToastTools.showShort(context, message);
				waitDialog.cancel();
			}

		});
	}
}
