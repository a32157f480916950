/*
 * Lets a logged-in user bind an email address in two server steps: first request a verification
 * code for the typed address, then submit the address with that code. Each button is made
 * unclickable when clicked, and every validation failure or server reply makes it clickable again,
 * so only one request per button runs at a time. A confirmed code request starts a countdown,
 * driven by handler messages, that keeps the code button greyed and unclickable until the
 * countdown resets. A confirmed bind writes the email into UserManager's cached user info and
 * closes the screen.
 */
package com.sytalix.ec.safe;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import org.apache.axis.utils.StringUtils;

public class BindMailActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_mail;
	private EditText et_code;
	private TextView tv_confirm;
	private TextView tv_getCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_mail);
		findView();
		initAction();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) this.findViewById(R.id.title);
		intiTitle_one(R.string.app_bind_mail, this, View.GONE, R.string.app_order_detial);
		tv_getCode = (TextView) this.findViewById(R.id.tv_getCode);
		tv_confirm = (TextView) this.findViewById(R.id.tv_confirm);
		et_mail = (EditText) this.findViewById(R.id.et_mail);
		et_code = (EditText) this.findViewById(R.id.et_code);
	}

	private void initAction() {
		tv_getCode.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
	}

	/**
	 * Each button is made unclickable here and re-enabled inside getCode or submitData, so a
	 * second tap is ignored until its request ends.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();
		}
		if (id == tv_getCode.getId()) {
			tv_getCode.setClickable(false);
			getCode();
		}
		if (id == tv_confirm.getId()) {
			tv_confirm.setClickable(false);
			submitData();
		}
	}

	/**
	 * The trimmed address is checked for emptiness and then with CommonUtils.ruleMatching using
	 * rule 3. Either failure shows a toast and re-enables the button without any network call.
	 * Otherwise the address and the static UserBean.token are posted to G.address +
	 * G.VERIFY_EMAIL.
	 */
	private void getCode() {
		String url = G.address + G.VERIFY_EMAIL;
		final String mail = et_mail.getText().toString().trim();
		if (StringUtils.isEmpty(mail)) {
			ToastTools.showShort(context, "请填写邮箱");
			tv_getCode.setClickable(true);
			return;
		} else if (!CommonUtils.ruleMatching(mail, 3)) {
			ToastTools.showShort(context, "请填写正确的邮箱");
			tv_getCode.setClickable(true);
			return;
		}
		HSRequestParams params = new HSRequestParams(1);
		params.put("email", mail);
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String data, String message, int state) {
				// The button is re-enabled before the result is checked, and the success path
				// disables it again so the countdown controls it. If message is success but the
				// data state is anything else, the button stays clickable and no toast is shown.
				tv_getCode.setClickable(true);
				// A request succeeds only when both the handler's message is "success" and the
				// data's "state" is "success". A state of 400 or 100 sends the user to login
				// instead.
				if (message.equals("success")) {
					if (JsonUtil.getJsontoString(data, "state").equals("success")) {
						ToastTools.showShort(context, "验证码已发送，请注意查收");
						tv_getCode.setClickable(false);
						// This message starts the countdown; handleMessage never reads msg.what
						// and only uses num.
						handler.sendEmptyMessage(1);
					}
				} else if (state == 400 || state == 100) {
					setIntent(LoginActivity.class);
				} else {
					ToastTools.showShort(context, message);
				}
			}

			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(context, message);
				tv_getCode.setClickable(true);
			}
		});
	}

	/**
	 * Uses the same email checks as getCode and also requires a non-empty code. The wait dialog
	 * appears only after every check passes, so the early returns need not dismiss it. Email, code
	 * and token are posted to G.VERIFYE_MAIL.
	 */
	private void submitData() {
		String url = G.address + G.VERIFYE_MAIL;
		final String mailStr = et_mail.getText().toString().trim();
		String codeStr = et_code.getText().toString().trim();
		if (StringUtils.isEmpty(mailStr)) {
			ToastTools.showShort(context, "请填写邮箱");
			tv_confirm.setClickable(true);
			return;
		} else if (!CommonUtils.ruleMatching(mailStr, 3)) {
			ToastTools.showShort(context, "请填写正确的邮箱");
			tv_confirm.setClickable(true);
			return;
		} else if (StringUtils.isEmpty(codeStr)) {
			ToastTools.showShort(context, "请填写验证码");
			tv_confirm.setClickable(true);
			return;
		}
		waitDialog.show();
		HSRequestParams params = new HSRequestParams(1);
		params.put("email", mailStr);
		params.put("code", codeStr);
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String data, String message, int state) {
				waitDialog.cancel();
				tv_confirm.setClickable(true);
				if (message.equals("success")) {
					tv_confirm.setClickable(true);
					if (JsonUtil.getJsontoString(data, "state").equals("success")) {
						ToastTools.showShort(context, "绑定成功");
						// Only the in-memory user info is updated; nothing in this class writes it
						// to storage.
						UserManager.getInstance().getUserInfo().setEmail(mailStr);
						finish();
					} else {
						ToastTools.showShort(context, "绑定失败,请稍后重试");
					}
				} else if (state == 400 || state == 100) {
					setIntent(LoginActivity.class);
				} else {
					ToastTools.showShort(context, message);
				}
			}

			@Override
			public void onFailure(String statusCode, String message) {
				tv_confirm.setClickable(true);
				ToastTools.showShort(context, message);
				waitDialog.cancel();
			}
		});
	}

	/**
	 * Holds the seconds left in the countdown and is shared between handler runs. It starts at 60.
	 * Each message that finds num above 1 decrements it and re-posts after 1000 ms, so the label
	 * shows 59 down to 1. The message that finds num at 1 resets it to 60, restores the normal
	 * background and text, and makes the button clickable, about 59 seconds after the first tick.
	 */
	private int num = 60;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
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

}
