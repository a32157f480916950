/*
 * Shows an order number and total from the bundle and pays the order through UnionPay. The payment
 * row toggles a checkbox that must be checked before submitting. Submit asks the server for a
 * transaction number, hands it to the UnionPay plugin, and the plugin's result arrives in
 * onActivityResult. The submit button stays unclickable during payment and becomes clickable again
 * when no method is chosen, when the plugin returns no data, or when the payment does not succeed.
 */
package com.sytalix.ec.b2c;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

/**
 * 在线支付
 *
 * 
 */
public class ConfirmPaymentB2CActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_ddh_content;
	private TextView tv_ddje_content;
	/**
	 * 银联
	 */
	private RelativeLayout rlayout_yinlian;
	/**
	 * 是否选择付款方式
	 */
	private CheckBox cb_cs_sel;
	/**
	 * 提交付款
	 */
	private TextView btn_payment_submit;

	private String orderTotalPrice;
	private String osn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmpayment_b2c);
		if (bundle != null) {
			orderTotalPrice = bundle.getString("orderTotalPrice");
			osn = bundle.getString("osn");
		}
		findView();
		initAction();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("在线支付", this, View.GONE, R.string.app_order_detial);
		tv_ddh_content = (TextView) findViewById(R.id.tv_ddh_content);
		tv_ddje_content = (TextView) findViewById(R.id.tv_ddje_content);
		rlayout_yinlian = (RelativeLayout) findViewById(R.id.rlayout_yinlian);
		cb_cs_sel = (CheckBox) findViewById(R.id.cb_cs_sel);
		btn_payment_submit = (TextView) findViewById(R.id.btn_payment_submit);
		tv_ddh_content.setText(osn);
		tv_ddje_content.setText(orderTotalPrice);
	}

	private void initAction() {
		rlayout_yinlian.setOnClickListener(this);
		btn_payment_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {// 左边返回
			finish();
		} else if (id == R.id.rlayout_yinlian) {
			if (cb_cs_sel.isChecked()) {
				cb_cs_sel.setChecked(false);
			} else {
				cb_cs_sel.setChecked(true);
			}
		} else if (id == R.id.btn_payment_submit) {
			// Blocks repeated taps so no second request is sent while one is pending.
			btn_payment_submit.setClickable(false);
			getPay("1");
		}

	}

	/**
	 * @param pay_method
	 * 1表示银联支付
	 */
	private void getPay(String pay_method) {
		// Re-enabling here is needed because onClick already disabled the button.
		if (!cb_cs_sel.isChecked()) {
			ToastTools.showShort(context, "请选择支付方式");
			btn_payment_submit.setClickable(true);
			return;
		}
		waitDialog.show();
		String url = G.address + G.B2C_ORDERPAY;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("osn", osn);
		// The only value passed here is "1", for UnionPay.
		params.put("pay_way", pay_method);
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String result, String message, int status_code) {
				waitDialog.cancel();
				if (message.equals("success")) {
					// 获取交易流水号tn，启动银联支付
					String tn = JsonUtil.getJsontoString(result, "tn");
					Log.d("银联参数", tn);
					// tn is the transaction number from the server response; serverMode is passed
					// as the plugin's mode argument.
					UPPayAssistEx.startPayByJAR(ConfirmPaymentB2CActivity.this, PayActivity.class, null, null, tn, serverMode);
				} else {
					ToastTools.showShort(context, message);
					if (status_code == 400 || status_code == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}

			@Override
			public void onFailure(String result, String message) {
				ToastTools.showShort(context, message);
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without result data, nothing is shown and the button is only made clickable again.
		if (data == null) {
			btn_payment_submit.setClickable(true);
			return;
		}
		String str = data.getExtras().getString("pay_result");
		Log.d("银联结果", str);
		// pay_result is compared ignoring case. "success" shows a success message and leaves the
		// button disabled; "cancel" and any other value show their own message and re-enable it.
		if ("success".equalsIgnoreCase(str)) {
			ToastTools.showShort(context, "支付成功");
		} else {
			ToastTools.showShort(context, "cancel".equalsIgnoreCase(str) ? "支付已取消" : "支付失败");
			btn_payment_submit.setClickable(true);
		}

	}

	/**
	 * Passed as the last argument to startPayByJAR.
	 */
	String serverMode = "00";
}
