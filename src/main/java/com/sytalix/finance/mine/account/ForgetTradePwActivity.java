/*
 * Verifies the user with an SMS code before letting them set or reset the trade password. On start
 * it shows the masked phone of the stored user, then asks the server for the phone by token and
 * refreshes the view if one comes back. With no phone, an input field and hint replace the masked
 * number. Tapping code_txt requests a code for the chosen target and starts VerifyCodeTool's
 * countdown. Once the code field is non-empty the confirm button checks the code, and success of
 * request 3 opens SettingTradePwActivity with that code.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

//我的-设置-修改交易密码-忘记交易密码
public class ForgetTradePwActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
	EditText ed_code;
	TextView phone_txt, code_txt, tv_hint;
	Button bn;
	String code_type, code_msg;
	private LinearLayout lay_phone, lay_input_phone;
	EditText et_input_phone;
	/**
	 * True when a phone number is known for the user; decides whether requests target userPhone or
	 * the text typed in et_input_phone.
	 */
	private boolean canGetPhone = true;
	private String userPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_forget_trade);
		findView();
		app_2.setBa(this);
		reflushUI(app_2.getUserBean().getPhone());
		getInfoByToken();
	}

	/**
	 * Posts to the UI thread so the same code serves both onCreate and the getInfoByToken
	 * callback.
	 */
	private void reflushUI(final String phone) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				userPhone = phone;
				phone_txt.setText(BaseTool.getBeforeStr(userPhone, 3) + BaseTool.getLastStr(userPhone, 4));
				canGetPhone = StringUtils.isNotEmptyString(userPhone);
				
				// Exactly one of the two phone areas is visible: the input row and hint when no
				// phone is known, the masked number otherwise.
				lay_input_phone.setVisibility(canGetPhone ? View.GONE : View.VISIBLE);
				tv_hint.setVisibility(canGetPhone ? View.GONE : View.VISIBLE);
				lay_phone.setVisibility(canGetPhone ? View.VISIBLE : View.GONE);
			}
		});
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		lay_phone = (LinearLayout) findViewById(R.id.lay_phone);
		lay_input_phone = (LinearLayout) findViewById(R.id.lay_input_phone);
		et_input_phone = (EditText) findViewById(R.id.et_input_phone);
		// Only the title differs between the set and reset flows; code_type is the same string in
		// both.
		if ("set".equals(this.getIntent().getStringExtra("flag"))) {
			titleView.setTitle("设置交易密码");
			code_type = "find_cash_password_by_mobile";
		} else {
			titleView.setTitle("重置交易密码");
			code_type = "find_cash_password_by_mobile";
		}

		bn = (Button) findViewById(R.id.bn);
		phone_txt = (TextView) findViewById(R.id.phone_txt);
		code_txt = (TextView) findViewById(R.id.code_txt);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		ed_code = (EditText) findViewById(R.id.ed_code);
		isValidate(ed_code);
		// userPhone has not been set yet here, as onCreate calls reflushUI after findView;
		// reflushUI writes this label again.
		phone_txt.setText(BaseTool.getBeforeStr(userPhone, 3) + BaseTool.getLastStr(userPhone, 4));
		code_txt.setOnClickListener(this);
	}

	private void isValidate(EditText ed) {
		/** 设置监听器 */
		ed.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty code field detaches the click listener and switches to un_button_bk, so
				// confirm cannot fire without a code.
				if (TextUtils.isEmpty(ed_code.getText().toString().toString())
						|| TextUtils.isEmpty(ed_code.getText().toString().toString())
						|| TextUtils.isEmpty(ed_code.getText().toString().toString())) {
					bn.setOnClickListener(null);
					bn.setBackgroundResource(R.drawable.un_button_bk);
				} else {
					bn.setOnClickListener(ForgetTradePwActivity.this);
					bn.setBackgroundResource(R.drawable.button_bk);
				}
			}
		});
	}

	private void sendCodeHttp() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app_2.getToken());
		if (canGetPhone) {
			builder.add("target", userPhone);
		} else {
			builder.add("target", et_input_phone.getText().toString());
		}
		builder.add("type", code_type);
		// The countdown starts as soon as the request is made, whatever its outcome, because
		// onSuccess does not act on request code 1.
		VerifyCodeTool.initCode(code_txt, handler);
		HttpTool.sendHttp(this, 1, G.address + G.sendVerification, builder, this);
	}

	private void sendVeryCodeHttp() {
		if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
			BaseTool.toMSG(this, "请填写短信验证码");
			return;
		}
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app_2.getToken());
		if (canGetPhone) {
			builder.add("target", userPhone);
		} else {
			builder.add("target", et_input_phone.getText().toString());
		}
		builder.add("type", code_type);
		builder.add("verifyCode", ed_code.getText().toString().trim());
		// Request code 3 is the only one this activity's onSuccess acts on.
		HttpTool.sendHttp(this, 3, G.address + G.checkVerification, builder, this);
	}

	/**
	 * 通过token获取用户信息，取得手机号
	 */
	private void getInfoByToken() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app_2.getToken());
		// Also uses code 3, but its result goes to this inner callback rather than the activity's
		// onSuccess, so it never opens the next screen.
		HttpTool.sendHttp(this, 3, G.address + G.getInfoByToken, builder,
				new HttpTool.HttpResult() {
					@Override
					public void onFailure() {
					}

					@Override
					public void onSuccess(int requestCode, String response) {
						try {
							JSONObject json = new JSONObject(response);
							// getString throws JSONException when phone is missing; it is caught
							// and the phone already shown stays.
							String phone = json.getString("phone");
							if (StringUtils.isNotEmptyString(phone)) {
								reflushUI(phone);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == bn.getId()) {// 确定
			sendVeryCodeHttp();

		}
		if (v.getId() == code_txt.getId()) {// 发送验证码
			sendCodeHttp();
		}
	}

	@Override
	public void onSuccess(int requestCode, String response) {
		// Hands off to the handler so the screen change runs in doSomethings rather than in the
		// HTTP callback.
		if (requestCode == 3) {
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 100) {
			VerifyCodeTool.resultCode(code_txt, handler, this);
		}
		if (msg.what == 3) {
			// Both branches start SettingTradePwActivity with the entered code under the key code.
			if (app_2.getUserBean().getIsPayPwd().equals("1")) {// 已经设置过交易密码//忘记密码,设置新密码
				Bundle bundle = new Bundle();
				bundle.putString("code", ed_code.getText().toString().trim());
				setIntent(SettingTradePwActivity.class, bundle);
			} else {//设置交易密码
				Bundle bundle = new Bundle();
				bundle.putString("code", ed_code.getText().toString().trim());
				setIntent(SettingTradePwActivity.class, bundle);
			}
		}
	}

	@Override
	public void onFailure() {
	}
}
