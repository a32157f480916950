/*
 * Reads the type, company code, monitor flag and car from the launching bundle, and fills the form
 * when a car is given. On save it checks the two fields and posts them with the user's token to
 * G.B2BORDER_CAROPER. The message "success" closes the screen, result codes 400 or 100 lead to the
 * login screen, and anything else is shown as a toast. waitDialog is shown for the request and
 * cancelled on every reply path.
 */
package com.sytalix.ec.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Car;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.ToastTools;

/**
 * 新增（type "A"）或修改（type "U"，车辆在 "ca"）自提车辆：车牌号与司机手机号，保存后回到选择车辆页，由它重新加载列表。
 */
public class OrderAddSendCommonActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Protected so a subclass can change how the plate is entered.
	 */
	protected EditText et_car_no;
	private EditText et_mobile;
	/**
	 * These defaults are used when no bundle is passed: add mode, empty company code, not
	 * monitored.
	 */
	private String type = "A";
	private String pkcorp = "";
	private String isMonitor = "N";
	private Car car;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_add_send);
		if (bundle != null) {
			type = bundle.getString("type", "A");
			pkcorp = bundle.getString("pkcorp", "");
			isMonitor = bundle.getString("is_monitor", "N");
			// Null when adding. When editing, its id is sent with the save.
			car = bundle.getParcelable("ca");
		}
		TitleLayoutOne title = (TitleLayoutOne) findViewById(R.id.title);
		title.setTitleText("U".equals(type) ? "修改车辆" : "新增车辆");
		title.setBack(this);
		title.setRightView(View.GONE);
		et_car_no = (EditText) findViewById(R.id.et_car_no);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		if (car != null) {
			et_car_no.setText(car.getCar_no());
			et_mobile.setText(car.getMobile_no());
		}
		findViewById(R.id.tv_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_save) {
			save();
		}
	}

	private void save() {
		// The plate is trimmed and upper-cased, so " ab123 " is sent as "AB123". The mobile number
		// is only trimmed.
		String carNo = et_car_no.getText().toString().trim().toUpperCase();
		String mobile = et_mobile.getText().toString().trim();
		if (TextUtils.isEmpty(carNo)) {
			ToastTools.showShort(context, "请输入车牌号");
			return;
		}
		if (TextUtils.isEmpty(mobile)) {
			ToastTools.showShort(context, "请输入司机手机号");
			return;
		}
		waitDialog.show();
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("oper_type", type);
		// car_id is sent only when a car was passed in.
		if (car != null) {
			params.put("car_id", car.getCar_id());
		}
		params.put("car_no", carNo);
		params.put("mobile_no", mobile);
		params.put("pkcorp", pkcorp);
		params.put("is_monitor", isMonitor);
		APPRestClient.post(G.address + G.B2BORDER_CAROPER, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String response, String msg, int resultCode) {
				waitDialog.cancel();
				// Success is judged by the message text, which is checked before the result code.
				if (msg.equals("success")) {
					ToastTools.showShort(context, "保存成功");
					finish();
				} else if (resultCode == 400 || resultCode == 100) {
					setIntent(LoginActivity.class);
				} else {
					ToastTools.showShort(context, msg);
				}
			}

			@Override
			public void onFailure(String result, String msg) {
				waitDialog.cancel();
				ToastTools.showShort(context, msg);
			}
		});
	}
}
