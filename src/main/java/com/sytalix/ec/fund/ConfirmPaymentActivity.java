/*
 * Shows an order's payee, payment kind and amount, lets the user pick one of two payment rows, and
 * starts the chosen payment. The extras read in onCreate fill findView's labels and supply osn and
 * amount to both payment paths. Tapping a row in onClick sets the type flag, and the submit button
 * branches on it. With type true, getPay fetches a transaction number from the server and hands it
 * to the UPPayAssistEx plug-in; otherwise AbcPaymentActivity or AbcPayment2Activity is opened for
 * a result. onActivityResult handles the result from either path and re-enables submit unless the
 * payment succeeded.
 */
package com.sytalix.ec.fund;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
 * 在线交款确认数据
 * 
 */
public class ConfirmPaymentActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Passed unchanged as the last argument to UPPayAssistEx.startPayByJAR.
	 */
	String serverMode = "00";
	private TextView tv_xsf_content, tv_skfs_content, tv_ddje_content;
	private String corp_name;
	private String pay_type;
	private String amount;
	private String osn;
	private RelativeLayout rlayout_yinlian, rlayout_yinlian_abc;
	private ImageView cb_cs_sel, cb_cs_sel_abc;
	private TextView btn_payment_submit;
	/**
	 * Selects the payment path on submit: true goes through getPay, false opens an Abc payment
	 * screen. It starts false, so submitting without tapping either row takes the Abc path.
	 */
	private boolean type = false;
	private View mLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmpayment);
		// These extras are the only source of the labels and of osn, which both payment paths send
		// on.
		if (bundle != null) {
			corp_name = bundle.getString("corp_name");
			pay_type = bundle.getString("pay_type");
			amount = bundle.getString("amount");
			osn = bundle.getString("osn");
		}
		findView();
		initAction();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("在线交款", this, View.GONE, R.string.app_order_detial);
		tv_xsf_content = (TextView) findViewById(R.id.tv_xsf_content);
		tv_skfs_content = (TextView) findViewById(R.id.tv_skfs_content);
		tv_ddje_content = (TextView) findViewById(R.id.tv_ddje_content);
		rlayout_yinlian = (RelativeLayout) findViewById(R.id.rlayout_yinlian);
		rlayout_yinlian_abc = (RelativeLayout) findViewById(R.id.rlayout_yinlian_abc);
		cb_cs_sel = (ImageView) findViewById(R.id.cb_cs_sel);
		cb_cs_sel_abc = (ImageView) findViewById(R.id.cb_cs_sel_abc);
		btn_payment_submit = (TextView) findViewById(R.id.btn_payment_submit);
		mLine = findViewById(R.id.line);

		tv_xsf_content.setText(corp_name);
		tv_skfs_content.setText(pay_type);
		tv_ddje_content.setText(amount + " 元");
		// For this payment kind the first row is hidden together with its divider. Only the Abc
		// row can then be tapped, so type stays false.
		if ("物流运费".equals(pay_type)) {
			rlayout_yinlian.setVisibility(View.GONE);
			mLine.setVisibility(View.GONE);
		}
	}

	private void initAction() {
		rlayout_yinlian.setOnClickListener(this);
		btn_payment_submit.setOnClickListener(this);
		rlayout_yinlian_abc.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId())
			this.finish();
		else if (id == R.id.rlayout_yinlian) {
			// The two rows act as a single choice: tapping one checks its box and unchecks the
			// other.
			cb_cs_sel.setImageResource(R.drawable.check_box_select);
			cb_cs_sel_abc.setImageResource(R.drawable.check_box_unselect);
			type = true;
		} else if (id == R.id.rlayout_yinlian_abc) {
			cb_cs_sel.setImageResource(R.drawable.check_box_unselect);
			cb_cs_sel_abc.setImageResource(R.drawable.check_box_select);
			type = false;
		} else if (id == R.id.btn_payment_submit) {
			// Submit is disabled so a second payment cannot start; onActivityResult turns it back
			// on after a missing, cancelled or failed result.
			btn_payment_submit.setClickable(false);
			if (type) {
				getPay("1", "1");
			} else {
				Intent intent = null;
				// The logistics-fee kind uses a separate Abc screen; both screens receive the
				// amount as money and the order number as osn.
				if ("物流运费".equals(pay_type)) {
					intent = new Intent(this, AbcPayment2Activity.class);
				} else {
					intent = new Intent(this, AbcPaymentActivity.class);
				}
				intent.putExtra("money", amount);
				intent.putExtra("osn", osn);
				startActivityForResult(intent, 0);
			}
		}
	}

	/**
	 * 获取银联交易流水号并启动支付
	 * 
	 * @param biz_type
	 *            业务类型
	 * @param pay_way
	 *            支付方式
	 */
	private void getPay(String biz_type, String pay_way) {
		waitDialog.show();
		String url = G.address + G.PAY;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("biz_type", biz_type);
		params.put("osn", osn);
		params.put("pay_way", pay_way);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String content, String msg, int status) {
				waitDialog.cancel();
				// On success the tn value from the reply is the only order data the plug-in gets,
				// besides the mode. Any other msg is shown as a toast; status 400 or 100 then
				// opens LoginActivity, while other codes close this screen.
				if (msg.equals("success")) {
					String tn = JsonUtil.getJsontoString(content, "tn");
					Log.d("银联参数", tn);
					UPPayAssistEx.startPayByJAR(ConfirmPaymentActivity.this,
							PayActivity.class, null, null, tn, serverMode);
				} else {
					ToastTools.showShort(context, msg);
					if (status == 400 || status == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}

			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(context, message);
				// A network failure closes this screen rather than re-enabling submit.
				finish();
			}
		});
	}

	/*************************************************
     * 处理银联支付控件返回的支付结果
     ************************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent carries nothing to read; submit is enabled again for a retry.
		if (data == null) {
			btn_payment_submit.setClickable(true);
			return;
		}
		// The pay result is shown as a toast; after a cancel or failure submit is enabled again.
		String str = data.getExtras().getString("pay_result");
		Log.d("银联结果", str);
		// The comparison ignores case, so SUCCESS or Success also count; after a success submit
		// stays disabled.
		if ("success".equalsIgnoreCase(str)) {
			ToastTools.showShort(context, "支付成功");
		} else {
			ToastTools.showShort(context, "cancel".equalsIgnoreCase(str) ? "支付已取消" : "支付失败");
			btn_payment_submit.setClickable(true);
		}
	}

}
