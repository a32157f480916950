/*
 * Collects a new shipping address and posts it to the server. The user types the consignee, phone,
 * postcode and street detail into text fields. The region comes from an AddressDialog pick or from
 * another activity's result, and both paths update the shared regionId and regioninfo fields. When
 * the confirm view is tapped, getAddShipAddress validates the form and sends it. After a
 * successful add, the activity may hand regionId back to its caller before finishing.
 */
package com.sytalix.ec.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.dialog.AddressDialog;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.Utils;

import org.apache.axis.utils.StringUtils;

/**
 * Activity that acts as its own click listener for the title's left button, the region picker row
 * and the confirm view.
 */
public class NewAddressActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_adda_user, et_adda_phone, et_adda_zip, et_adda_xxdz;
	private TextView tv_adda_ssq; // 省市区
	private LinearLayout llayout_adda_djxz; // 点击选择地址
	private TextView tv_confirm;
	private String type = "";
	/**
	 * regionId is what gets sent to the server, while regioninfo is only the display text shown in
	 * tv_adda_ssq.
	 */
	private String regionId = "", regioninfo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_new);
		// When the inherited bundle exists, its three strings replace the empty defaults, and any
		// of them may come back null.
		if (null != bundle) {
			type = bundle.getString("type");
			regionId = bundle.getString("regionid");
			regioninfo = bundle.getString("regioninfo");
		}
		findView();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_new_address, this, View.GONE, R.string.app_new_add);

		et_adda_user = (EditText) findViewById(R.id.et_adda_user);
		et_adda_phone = (EditText) findViewById(R.id.et_adda_phone);
		et_adda_zip = (EditText) findViewById(R.id.et_adda_zip);
		et_adda_xxdz = (EditText) findViewById(R.id.et_adda_xxdz);
		tv_adda_ssq = (TextView) findViewById(R.id.tv_adda_ssq);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		llayout_adda_djxz = (LinearLayout) findViewById(R.id.llayout_adda_djxz);
		// A region passed in is shown before any pick, so confirming works without reopening the
		// dialog.
		if (!StringUtils.isEmpty(regionId)) {
			tv_adda_ssq.setText(regioninfo);
		}
		tv_confirm.setOnClickListener(this);
		llayout_adda_djxz.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com_title_one.getLeftId()) {
			finish();
		} else if (v.getId() == llayout_adda_djxz.getId()) {
			AddressDialog dialog = new AddressDialog(NewAddressActivity.this,
					R.style.data_filling_dialog, new AddressDialog.CallBack() {

						@Override
						public void data(String sheng, String shenCode,
								String shi, String shiCode, String qu,
								String quCode, String jiedao, String jiedaoCode,
								String cun, String cunCode) {
							// Joins the five level names with dashes, so a pick of A, B, C, D, E
							// shows as "A-B-C-D-E". Only the last level's code is kept as
							// regionId.
							regioninfo = sheng + "-" + shi + "-" + qu + "-"
									+ jiedao + "-" + cun;
							regionId = cunCode;
							tv_adda_ssq.setText(regioninfo);
						}
					}, regionId );
			Utils.setAnimation(dialog, 0, true);
			dialog.show();
		} else if (v.getId() == tv_confirm.getId()) {
			getAddShipAddress();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 115 carries a region picked elsewhere. Its "provinceId" extra overwrites
		// regionId, whatever level that id is.
		if (resultCode == 115) {
			Bundle bundle = data.getExtras();
			if (null != bundle) {
				regioninfo = bundle.getString("areaInfo");
				regionId = bundle.getString("provinceId");
				tv_adda_ssq.setText(regioninfo);
			}
		}
	}
	
	/**
	 * Checks the fields in a fixed order and stops at the first failure with a toast: name, phone
	 * present, phone format (rule 1 of ruleMatching), then region text. Postcode and street detail
	 * are not checked and may be sent empty.
	 */
	private void getAddShipAddress() {
		String username = null;
		String phone = null;
		String yb = null;
		String xxdz = null;
		String cityRegion = null;
		// Every address added here is sent as non-default ("0").
		String isDefaultAddr = "0";
		username = et_adda_user.getText().toString().trim();
		phone = et_adda_phone.getText().toString().trim();
		yb = et_adda_zip.getText().toString().trim();
		xxdz = et_adda_xxdz.getText().toString().trim();
		// The region label is only tested for emptiness. The request carries regionId, not this
		// text.
		cityRegion = tv_adda_ssq.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			ToastTools.showShort(context, "请输入收货人姓名");
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			ToastTools.showShort(context, "请输入手机号");
			return;
		}
		if (!CommonUtils.ruleMatching(phone, 1)) {
			ToastTools.showShort(context, "请填写正确的手机号");
			return;
		}
		if (TextUtils.isEmpty(cityRegion)) {
			ToastTools.showShort(context, "请输入省市区");
			return;
		}
		waitDialog.show();
		String url = G.address + G.ADD_SHIPADDRESS;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("consignee", username);
		params.put("mobile", phone);
		params.put("zipcode", yb);
		params.put("regionId", regionId);
		params.put("address", xxdz);
		params.put("isDefault", isDefaultAddr);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String data, String message, int state) {
				waitDialog.cancel();
				// Success needs both the handler's message and the "state" key inside the returned
				// JSON to equal "success".
				if (message.equals("success")) {
					//如果带有type打开，则添加完成后把地区ID回传给调用方
					if (JsonUtil.getJsontoString(data, "state").equals("success")) {
						ToastTools.showShort(context, "添加成功");
						if (!StringUtils.isEmpty(type)) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("addstate", "1");
							bundle.putString("regionId", regionId);
							intent.putExtras(bundle);
							// Result code 102 is set only when a type was supplied, so callers
							// that passed no type get no result data.
							setResult(102, intent);
						}
						finish();
					} else {
						ToastTools.showShort(context, "添加失败");
					}
				} else {
					ToastTools.showShort(context, message);
					// States 400 and 100 send the user to LoginActivity, and any other server
					// message closes this screen.
					if (state == 400 || state == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}
			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(context, message);
				waitDialog.cancel();
				finish();
			}
		});
	}

}
