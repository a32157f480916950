/*
 * Verifies the account's already bound phone by SMS code before a login-password reset. The number
 * is never typed in; both steps read it from UserManager's cached user info and stop with a toast
 * when it is empty. Requesting a code starts a 60-second TimeCountUtils countdown on the code
 * button. A verified code opens ResetLoginPwdActivity and closes this screen.
 */
package com.sytalix.ec.safe;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.activity.ResetLoginPwdActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.TimeCountUtils;

import org.apache.axis.utils.StringUtils;

public class GSMTestActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_GSMTest_next;
	private TextView tv_getCode;
	private EditText et_password;

	RelativeLayout set_num_pw;
	RelativeLayout set_guest_pw;
	protected TimeCountUtils downTimeCountUtils;
	protected final int maxDownTimeSeconds = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gsm_test);
		findView();
		initData();
	}

	private void initData() {
		// findView must run first so that tv_getCode exists. The countdown gets 60 * 1000 = 60000
		// ms in total with 1000 ms ticks.
		downTimeCountUtils = new TimeCountUtils(maxDownTimeSeconds * 1000, 1000, tv_getCode);
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) this.findViewById(R.id.title);
		intiTitle_one(R.string.app_reset_password, this, View.GONE, R.string.app_order_detial);
		tv_GSMTest_next = (TextView) this.findViewById(R.id.tv_GSMTest_next);
		tv_getCode = (TextView) findViewById(R.id.tv_getCode);
		et_password = (EditText) findViewById(R.id.et_password);
		tv_getCode.setOnClickListener(this);
		tv_GSMTest_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();
		}
		if (id == tv_getCode.getId()) {
			tv_getCode.setEnabled(false);
			getCode();
		}
		if (id == tv_GSMTest_next.getId()) {
			submitData();
		}
	}

	/**
	 * The button was disabled in onClick. Every path except a confirmed send re-enables it, while
	 * a confirmed send starts the countdown instead. No wait dialog is used for this request.
	 */
	private void getCode() {
		String url = G.address + G.VERIFY_TELCODE;
		String phone = UserManager.getInstance().getUserInfo().getMobile();
		Log.i("重置密码手机号:", "" + phone);
		if (StringUtils.isEmpty(phone)) {
			ToastTools.showShort(context, "未绑定手机号");
			tv_getCode.setEnabled(true);
			return;
		}
		HSRequestParams params = new HSRequestParams(1);
		params.put("telnum", phone);
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String data, String message, int state) {
				if (message.equals("success")) {
					if (JsonUtil.getJsontoString(data, "state").equals("success")) {
						ToastTools.showShort(context, "验证码已发送，请注意查收");
						downTimeCountUtils.start();
					} else {
						tv_getCode.setEnabled(true);
					}
				} else if (state == 400||state == 100) {
					tv_getCode.setEnabled(true);
					setIntent(LoginActivity.class);
				} else {
					tv_getCode.setEnabled(true);
					ToastTools.showShort(context, message);
				}
			}

			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(context, message);
				tv_getCode.setEnabled(true);
			}
		});
	}

	/**
	 * The wait dialog is shown before validation, so each early return cancels it. Only the code
	 * and token are posted to G.VERIFY_SMD_CODE; the phone number is checked for presence but is
	 * not sent.
	 */
	private void submitData() {
		waitDialog.show();
		String url = G.address + G.VERIFY_SMD_CODE;
		String phone = UserManager.getInstance().getUserInfo().getMobile();
		String code = et_password.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			waitDialog.cancel();
			ToastTools.showShort(context, "未绑定手机号");
			tv_GSMTest_next.setClickable(true);
			return;
		} else if (StringUtils.isEmpty(code)) {
			waitDialog.cancel();
			ToastTools.showShort(context, "请填写验证码");
			tv_GSMTest_next.setClickable(true);
			return;
		}
		HSRequestParams params = new HSRequestParams(1);
		params.put("verCode", code);
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String data, String message, int state) {
				waitDialog.cancel();
				if (message.equals("success")) {
					// This endpoint reports success with a data state of "true", not the "success"
					// that the code request checks for.
					if (JsonUtil.getJsontoString(data, "state").equals("true")) {
						ToastTools.showShort(context, "验证成功");
						// Opens the reset screen without extras and finishes this one, so
						// navigating back from the reset screen does not return to this
						// verification step.
						startActivity(new Intent(GSMTestActivity.this, ResetLoginPwdActivity.class));
						finish();
					} 
				} else if (state == 400||state == 100) {
					setIntent(LoginActivity.class);
				} else {
					ToastTools.showShort(context, message);
				}
			}

			@Override
			public void onFailure(String statusCode, String message) {
				tv_GSMTest_next.setClickable(true);
				ToastTools.showShort(context, message);
				waitDialog.cancel();
			}
		});
	}

}
