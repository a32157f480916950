/*
 * Shows the signed-in user's profile and lets each row be edited. On every onStart the profile is
 * fetched from the server with the stored token, parsed into string fields and written to the row
 * TextViews. Text rows open ResetStringActivity with a row number and the current value. Gender
 * and birthday are picked in MyDialog dialogs and sent straight back through setBaseData, which on
 * success updates only the matching TextView. MyDialog reports back through getPerBaseData and
 * setPosition, which this class implements.
 */
package com.sytalix.ec.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.WebViewActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

/**
 * @ClassName: PersonalActivity
 * @Description: 个人信息界面
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener,
		MyDialog.GetPersonalBaseData, MyDialog.SelectDialogPosition {
	/**
	 * Rows 1 to 11 of the layout; each is clickable and routed through onClick by its view id.
	 */
	private RelativeLayout rlayout_personal_1, rlayout_personal_2,
			rlayout_personal_3, rlayout_personal_4, rlayout_personal_5,
			rlayout_personal_6, rlayout_personal_7, rlayout_personal_8,
			rlayout_personal_9, rlayout_personal_10, rlayout_personal_11;

	/**
	 * Value views for rows 2 to 10; rows 1 and 11 have no value view here.
	 */
	private TextView tv_personal_2, tv_personal_3, tv_personal_4,
			tv_personal_5, tv_personal_6, tv_personal_7, tv_personal_8,
			tv_personal_9, tv_personal_10;
	// 用户个人资料
	private String userName, realName, gender, birthday, mobile, idCard, email,
			regionInfo, address;
	/**
	 * Kept from the server response only to be opened as a page for row 11; no row shows it as
	 * text.
	 */
	private String bio;
	private int userRole = 1;
	/**
	 * Filled only when the gender row is clicked; setBaseData later reads the picked label from it
	 * by index, so its order must match the dialog's list.
	 */
	private ArrayList<String> genderOptions = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		findViewAction();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloading here rather than in onCreate makes values edited in ResetStringActivity show
		// when this screen comes back to the front.
		getBaseData();
	}

	private void findViewAction() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_personal_info, this, View.GONE,
				R.string.app_order_detial);
		rlayout_personal_1 = (RelativeLayout) findViewById(R.id.rlayout_personal_1);
		rlayout_personal_2 = (RelativeLayout) findViewById(R.id.rlayout_personal_2);
		rlayout_personal_3 = (RelativeLayout) findViewById(R.id.rlayout_personal_3);
		rlayout_personal_4 = (RelativeLayout) findViewById(R.id.rlayout_personal_4);
		rlayout_personal_5 = (RelativeLayout) findViewById(R.id.rlayout_personal_5);
		rlayout_personal_6 = (RelativeLayout) findViewById(R.id.rlayout_personal_6);
		rlayout_personal_7 = (RelativeLayout) findViewById(R.id.rlayout_personal_7);
		rlayout_personal_8 = (RelativeLayout) findViewById(R.id.rlayout_personal_8);
		rlayout_personal_9 = (RelativeLayout) findViewById(R.id.rlayout_personal_9);
		rlayout_personal_10 = (RelativeLayout) findViewById(R.id.rlayout_personal_10);
		rlayout_personal_11 = (RelativeLayout) findViewById(R.id.rlayout_personal_11);
		// 动态初始化
		tv_personal_2 = (TextView) findViewById(R.id.tv_personal_2);
		tv_personal_3 = (TextView) findViewById(R.id.tv_personal_3);
		tv_personal_4 = (TextView) findViewById(R.id.tv_personal_4);
		tv_personal_5 = (TextView) findViewById(R.id.tv_personal_5);
		tv_personal_6 = (TextView) findViewById(R.id.tv_personal_6);
		tv_personal_7 = (TextView) findViewById(R.id.tv_personal_7);
		tv_personal_8 = (TextView) findViewById(R.id.tv_personal_8);
		tv_personal_9 = (TextView) findViewById(R.id.tv_personal_9);
		tv_personal_10 = (TextView) findViewById(R.id.tv_personal_10);

		rlayout_personal_1.setOnClickListener(this);
		rlayout_personal_2.setOnClickListener(this);
		rlayout_personal_3.setOnClickListener(this);
		rlayout_personal_4.setOnClickListener(this);
		rlayout_personal_5.setOnClickListener(this);
		rlayout_personal_6.setOnClickListener(this);
		rlayout_personal_7.setOnClickListener(this);
		rlayout_personal_8.setOnClickListener(this);
		rlayout_personal_9.setOnClickListener(this);
		rlayout_personal_10.setOnClickListener(this);
		rlayout_personal_11.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The title's left view closes the screen; every other id is treated as a row.
		if (v.getId() == com_title_one.getLeftId()) {
			finish();
		} else {
			switch (v.getId()) {
			case R.id.rlayout_personal_1:
				break;
			case R.id.rlayout_personal_2:
				jumpType(2, userName);
				break;
			case R.id.rlayout_personal_3:
				jumpType(3, realName);
				break;
			case R.id.rlayout_personal_4:
				genderOptions.clear();
				genderOptions.add("男");
				genderOptions.add("女");
				genderOptions.add("保密");
				// The last argument 1 is the type handed back to setPosition, which ignores it and
				// treats any pick as a gender index.
				MyDialog.SelectDialog(PersonalActivity.this, "请选择性别",
						genderOptions, 1);
				break;
			case R.id.rlayout_personal_5:
				MyDialog.DateSelectDialog(context, 0, birthday, "data", "", "",
						"", "", new MyDialog.DateComplete() {
							@Override
							public void sucess(String perName, String time,
									String date) {
								// The three picked parts are joined with hyphens, e.g. 1990, 05
								// and 12 become "1990-05-12", and sent under the birthday key.
								setBaseData("birthday", perName + "-" + time
										+ "-" + date);
							}
						});
				break;
			case R.id.rlayout_personal_6:
				jumpType(6, mobile);
				break;
			case R.id.rlayout_personal_7:
				jumpType(7, idCard);
				break;
			case R.id.rlayout_personal_8:
				jumpType(8, email);
				break;
			case R.id.rlayout_personal_9:
				// Region editing is left to MyDialog, which is given the current regionInfo and
				// this activity's wait dialog.
				MyDialog.areaSelectDialog(PersonalActivity.this, waitDialog,
						regionInfo, "PersonalActivity");
				break;
			case R.id.rlayout_personal_10:
				jumpType(10, address);
				break;
			case R.id.rlayout_personal_11:
				Intent intent = new Intent(PersonalActivity.this,
						WebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title_name", "个人简介");
				// bio is sent under the url key, so WebViewActivity receives it as the page
				// address.
				bundle.putString("url", bio);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	// 跳转事件
	private void jumpType(int id, String text) {
		// The row number doubles as reset_type, so rows 2, 3, 6, 7, 8 and 10 each tell
		// ResetStringActivity which field is being edited; reset_content carries the current
		// value, which is still null if no load has finished.
		Intent intent = new Intent(PersonalActivity.this,
				ResetStringActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("reset_type", id);
		bundle.putString("reset_content", text);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void getBaseData() {
		waitDialog.show();
		String url = G.address + G.USER_INFO;
		HSRequestParams params = new HSRequestParams(1);
		// The type is fixed at 1 here, whereas setBaseData sends UserBean.role.
		params.put("type", "1");
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String response, String state, int code) {
				waitDialog.cancel();
				// Only a "success" state fills the screen; codes 400 and 100 pass LoginActivity to
				// setIntent, and any other failure closes the activity after the toast.
				if (state.equals("success")) {
					dataChuLi(response);
				} else {
					ToastTools.showShort(context, state);
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}

			@Override
			public void onFailure(String error, String content) {
				ToastTools.showShort(context, content);
				finish();
			}
		});
	}

	private void dataChuLi(String response) {
		// Each key is read straight from the raw response string; these fields are the values
		// later handed to the edit screens and dialogs.
		userName = JsonUtil.getJsontoString(response, "userName");
		realName = JsonUtil.getJsontoString(response, "realName");
		gender = JsonUtil.getJsontoString(response, "gender");
		birthday = JsonUtil.getJsontoString(response, "birthday");
		mobile = JsonUtil.getJsontoString(response, "mobile");
		idCard = JsonUtil.getJsontoString(response, "idCard");
		email = JsonUtil.getJsontoString(response, "email");
		regionInfo = JsonUtil.getJsontoString(response, "regionInfo");
		address = JsonUtil.getJsontoString(response, "address");
		bio = JsonUtil.getJsontoString(response, "bio");
		// 动态初始化
		tv_personal_2.setText(userName);
		tv_personal_3.setText(realName);
		tv_personal_4.setText(gender);
		tv_personal_5.setText(birthday);
		tv_personal_6.setText(mobile);
		tv_personal_7.setText(idCard);
		tv_personal_8.setText(email);
		tv_personal_9.setText(regionInfo);
		tv_personal_10.setText(address);
	}

	@Override
	public void getPerBaseData() {
		// MyDialog callback that re-fetches the whole profile instead of patching a single field.
		getBaseData();
	}

	/********
	 * 提交单项个人资料修改（性别或生日）
	 * 
	 * @param text
	 *            参数名
	 * @param data
	 *            参数值
	 */
	private void setBaseData(final String text, final String data) {
		waitDialog.show();
		String url = G.address + G.EDIT_USERINFO;
		HSRequestParams params = new HSRequestParams(1);
		// The field name is the parameter key, so the two callers pass "birthday" or "genderflag".
		params.put(text, data);
		params.put("type", UserBean.role);
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String response, String state, int code) {
				waitDialog.cancel();
				// Title view 2 is made clickable again whatever the outcome.
				com_title_one.getTitleView(2).setClickable(true);
				if (state.equals("success")) {
					// Both the handler's state and the response body's own state field must be
					// "success" for the edit to count.
					String ret = JsonUtil.getJsontoString(response, "state");
					if (ret.equals("success")) {
						ToastTools.showShort(context, "修改成功");
						// Any key other than genderflag is taken to be the birthday; the birthday
						// field itself keeps its old value until the next getBaseData.
						if (text.equals("genderflag")) {
							// data is the index sent by setPosition, e.g. "2" shows
							// genderOptions.get(2), which is 保密.
							tv_personal_4.setText(genderOptions.get(Integer
									.parseInt(data)));
						} else {
							tv_personal_5.setText(data);
						}
					} else {
						ToastTools.showShort(context, "修改失败");
					}
				} else {
					ToastTools.showShort(context, state);
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}

			@Override
			public void onFailure(String error, String content) {
				ToastTools.showShort(context, content);
				waitDialog.cancel();
				com_title_one.getTitleView(2).setClickable(true);
				finish();
			}
		});
	}

	@Override
	public void setPosition(int type, int position) {
		// The position is sent as text, e.g. 0 becomes "0"; type is not used.
		setBaseData("genderflag", position + "");
	}
}
