/*
 * Edits one shipping address passed in as the Parcelable "record", and from the same screen can
 * also set it as the default or delete it. The fields are prefilled from the record. The region
 * can be changed either through AddressDialog or through an activity result with code 115; both
 * paths update regionId, which is the value submitted. Each of the three server calls shows
 * waitDialog and posts the token with the record's saId. A non-success msg with status 400 or 100
 * opens login, and every other outcome ends the screen, except a failed edit state, which keeps it
 * open.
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
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.dialog.AddressDialog;
import com.sytalix.ec.entity.Record;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.Utils;

/**
 * 修改 地址 界面
 */
public class AmendAddressActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText et_address_user, et_address_phone, et_address_zip,
			et_address_xxdz;// 姓名，电话，邮编,详细地址
	private TextView tv_address_ssq;// 省市区
	private TextView tv_default;// 设为默认地址
	private TextView tv_del;// 删除此地址
	/**
	 * Region text built from the dialog's names, used only for display.
	 */
	private String regioninfo = "";// 地址
	/**
	 * Region id that is submitted. It starts from the record and is replaced by whichever region
	 * picker the user completes last.
	 */
	private String regionId = "";
	private Record record;
	private LinearLayout llayout_djxz;// 地址选择框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_amend);
		if (bundle != null) {
			// findView reads this record's fields straight away, so the caller must always supply
			// "record".
			record = bundle.getParcelable("record");
			regionId = record.getRegionId();
		}
		findView();
	}

	/**
	 * 查找控件
	 */
	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_amend_address, this,
				View.VISIBLE, R.string.app_ok);
		et_address_user = (EditText) findViewById(R.id.et_address_user);
		et_address_phone = (EditText) findViewById(R.id.et_address_phone);
		et_address_zip = (EditText) findViewById(R.id.et_address_zip);
		et_address_xxdz = (EditText) findViewById(R.id.et_address_xxdz);
		tv_address_ssq = (TextView) findViewById(R.id.tv_address_ssq);
		tv_default = (TextView) findViewById(R.id.tv_default);
		tv_del = (TextView) findViewById(R.id.tv_del);
		llayout_djxz = (LinearLayout) findViewById(R.id.llayout_djxz);
		et_address_user.setText(record.getConsignee());
		et_address_phone.setText(record.getMobile());
		et_address_zip.setText(record.getZipcode());
		et_address_xxdz.setText(record.getDetailAddress());
		tv_address_ssq.setText(record.getRegionInfo());
		llayout_djxz.setOnClickListener(this);
		tv_default.setOnClickListener(this);
		tv_del.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com_title_one.getLeftId()) {
			finish();
		} else if (v.getId() == com_title_one.getRightId()) {
			// 提交修改
			getEditShipAddress();

		} else if (v.getId() == llayout_djxz.getId()) {
			// 选择地址
			AddressDialog dialog = new AddressDialog(this,
					R.style.data_filling_dialog, new AddressDialog.CallBack() {

						@Override
						public void data(String recordProvinceName,
								String recordProvinceId,
								String recordCityName, String recordCityId,
								String recordDistrictName,
								String recordDistrictId,
								String recordTownName, String recordTownId,
								String recordVillageName,
								String recordVillageId) {
							// Joins the five level names with dashes, for example "P-C-D-T-V"; a
							// level name the dialog leaves null shows up as "null".
							regioninfo = recordProvinceName + "-"
									+ recordCityName + "-"
									+ recordDistrictName + "-"
									+ recordTownName + "-"
									+ recordVillageName;
							// Only the deepest, village-level id is kept as the region id to
							// submit.
							regionId = recordVillageId;
							tv_address_ssq.setText(regioninfo);
						}
					}, regionId);
			Utils.setAnimation(dialog, 0, true);
			dialog.show();
		} else if (v.getId() == tv_default.getId()) {
			// 设置默认地址
			setDefaultAddress();
		} else if (v.getId() == tv_del.getId()) {
			// 删除 地址
			dialogTools.showDialogDouble("del_address", "确定删除这条地址吗？",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getDelShipAddress();
							dialogTools.dismiss("del_address");
						}
					});

		}

	}

	//选择地址回调，115 省市区选择
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 115 takes the area text for display and the "provinceId" extra as the new
		// region id; data is assumed non-null here.
		if (resultCode == 115) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				String areaInfo = extras.getString("areaInfo");
				regionId = extras.getString("provinceId");
				tv_address_ssq.setText(areaInfo);
			}
		}
	}

	/**
	 * 提交修改
	 * 
	 */
	private void getEditShipAddress() {
		String consignee = et_address_user.getText().toString().trim();
		String mobile = et_address_phone.getText().toString().trim();
		String zipcode = et_address_zip.getText().toString().trim();
		String address = et_address_xxdz.getText().toString().trim();
		String areaInfo = tv_address_ssq.getText().toString().trim();
		// Validation stops at the first failure, checking in order: name, non-empty mobile, mobile
		// format rule 1, then region text. Zip code and detailed address may be empty.
		if (TextUtils.isEmpty(consignee)) {
			ToastTools.showShort(context, "请输入收货人姓名");
			return;
		}
		if (TextUtils.isEmpty(mobile)) {
			ToastTools.showShort(context, "请输入手机号");
			return;
		}
		if (!CommonUtils.ruleMatching(mobile,1)) {
			ToastTools.showShort(context, "请填写正确的手机号");
			return;
		}
		if (TextUtils.isEmpty(areaInfo)) {
			ToastTools.showShort(context, "请输入省市区");
			return;
		}
		waitDialog.show();

		String url = G.address
				+ G.EDIT_SHIPADDRESS;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("consignee", consignee);
		params.put("mobile", mobile);
		params.put("zipcode", zipcode);
		params.put("regionId", regionId);
		params.put("address", address);
		// The default flag and saId come from the original record, so the edit keeps the default
		// status and targets the same stored address.
		params.put("isDefault", record.getIsdefault());
		params.put("saId", record.getSaId());
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String json, String msg, int status) {
				waitDialog.cancel();
				if (msg.equals("success")) {
					String jsontoString = JsonUtil.getJsontoString(json, "state");
					// Beyond the reply's msg, the body's "state" field must also be "success"
					// before the edit counts as saved.
					if (jsontoString.equals("success")) {
						// 更新用户 地区
						UserManager.getInstance().getUserInfo()
								.setRegionid(regionId);
						ToastTools.showShort(context, "修改成功");
						finish();
					} else {
						// On a rejected edit the screen stays open, so the user can correct the
						// fields and submit again.
						ToastTools.showShort(context, "修改失败");
					}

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
			public void onFailure(String statusCode, String msg) {
				ToastTools.showShort(context, msg);
				waitDialog.cancel();
				finish();
			}
		});

	}

	/**
	 * 设置 默认地址
	 */
	private void setDefaultAddress() {
		waitDialog.show();
		String url = G.address
				+ G.SET_DEFAULT_ADDRESS;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("saId", record.getSaId());
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String json, String msg, int status) {
				waitDialog.cancel();
				if (msg.equals("success")) {
					JsonUtil.getJsontoString(json, "state");
					ToastTools.showShort(context, "设置默认地址成功");
					finish();
				} else {
					ToastTools.showShort(context, msg);
					// Status 400 or 100 opens the login screen without closing this one; any other
					// failed reply closes it.
					if (status == 400 || status == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}

			@Override
			public void onFailure(String statusCode, String msg) {
				ToastTools.showShort(context, msg);
				waitDialog.cancel();
				finish();
			}
		});
	}

	/**
	 * 删除 地址
	 */
	private void getDelShipAddress() {
		waitDialog.show();
		String url = G.address
				+ G.DEl_SHIPADDRESS;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("saId", record.getSaId());
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String json, String msg, int status) {
				waitDialog.cancel();
				if (msg.equals("success")) {
					JsonUtil.getJsontoString(json, "state");
					ToastTools.showShort(context, "删除成功");
					finish();
				} else {
					ToastTools.showShort(context, msg);
					// Same session rule as the other calls: status 400 or 100 opens login, and
					// other failures close the screen.
					if (status == 400 || status == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}

			@Override
			public void onFailure(String statusCode, String msg) {
				ToastTools.showShort(context, msg);
				waitDialog.cancel();
				finish();
			}
		});
	}

}
