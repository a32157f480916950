/*
 * Collects a numeric password twice and, after local checks, posts a request through
 * APPRestClient. onClick disables the confirm button before pwConfirm runs. pwConfirm validates
 * the two fields in a fixed order, shows a toast for the first failure and otherwise posts. On a
 * success code whose response JSON state is "success" it shows a toast and finishes; a non-success
 * code with state 400 or 100 sends the user to LoginActivity.
 */
package com.sytalix.ec.safe;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import org.apache.axis.utils.StringUtils;

/**
 * 设置数字密码
 */


public class SetNumberActivity extends BaseActivity implements OnClickListener {

	RelativeLayout set_num_pw, set_guest_pw;
	private TextView tv_setnumber_confirm;
	private EditText et_setnumber_pw;
	private EditText et_setnumber_pwa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_numpassword);

		findView();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_set_numword, SetNumberActivity.this, View.GONE,
				R.string.app_order_detial);
		tv_setnumber_confirm = (TextView) findViewById(R.id.tv_setnumber_confirm);
		et_setnumber_pw = (EditText) findViewById(R.id.et_setnumber_pw);
		et_setnumber_pwa = (EditText) findViewById(R.id.et_setnumber_pwa);
		tv_setnumber_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int onClickId = v.getId();
		if (onClickId == com_title_one.getLeftId()) {
			// 上一页
			finish();
		}
		if (onClickId == tv_setnumber_confirm.getId()) {
			// Disabled to block repeat taps while checking and posting. Every exit path must
			// re-enable it: every failed check, onSuccess and onFailure. Otherwise the button
			// stays dead.
			tv_setnumber_confirm.setClickable(false);
			pwConfirm();
		}
	}

	/**
	 * The check order decides which toast shows. If pw is empty, the first toast appears whatever
	 * pwa holds. With pw "12" and pwa "13", if pwa passes the rule, the third check shows the
	 * mismatch toast.
	 */
	private void pwConfirm() {
		String pw = et_setnumber_pw.getText().toString().trim();
		String pwa = et_setnumber_pwa.getText().toString().trim();
		// The first field is checked for emptiness and must equal the confirm field. The
		// confirm field must pass CommonUtils.ruleMatching with rule 1.
		if (StringUtils.isEmpty(pw)) {
			ToastTools.showShort(context, "请填设置密码");
			tv_setnumber_confirm.setClickable(true);
			return;
		}
		if (!CommonUtils.ruleMatching(pwa, 1)) {
			ToastTools.showShort(context, "请填确认密码");
			tv_setnumber_confirm.setClickable(true);
			return;
		}
		if (!pw.equals(pwa)) {
			ToastTools.showShort(context, "两次密码不一致");
			tv_setnumber_confirm.setClickable(true);
			return;
		}
		HSRequestParams params = new HSRequestParams(1);
		String url = "";
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String response, String code, int state) {
				// The button is re-enabled before the result is inspected, so every success-path
				// outcome leaves it usable, even when the activity then finishes.
				tv_setnumber_confirm.setClickable(true);
				// The JSON state field is read only when code is "success". Any state other than
				// "success" leaves the screen open and shows nothing.
				if (code.equals("success")) {
					String info = JsonUtil.getJsontoString(
							response, "state");
					if (info.equals("success")) {
						// 操作成功，提示并关闭
						ToastTools.showShort(context, "密码设置成功");
						finish();
					}
				} else {
					// Only state 400 or 100 with a non-success code routes to login; any other
					// state is ignored.
					if (state == 400 || state == 100) {
						// 跳转登录界面
						setIntent(LoginActivity.class);
					}
				}
			}

			@Override
			public void onFailure(String statusCode, String message) {
				// 小吐司提示
				ToastTools.showShort(context, message);
				tv_setnumber_confirm.setClickable(true);
			}
		});

	}

}
