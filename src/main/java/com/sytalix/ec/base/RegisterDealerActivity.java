/*
 * Collects a dealer registration form and submits it to the server. On creation it takes the
 * region from shared preferences, falling back to UserBean, binds the views and fetches the saler
 * type list; the first entry of that list becomes the default type. Taps open choice dialogs, date
 * pickers, the address selector or the agreement page, or they show and hide the extra fields.
 * Dialog choices come back through selectsDialogListener and the address through onActivityResult,
 * and both write the salerType, regionid and regioninfo fields. registerCustomer later sends those
 * fields along with the trimmed text of every input.
 */
package com.sytalix.ec.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.AddressSelectActivity;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.WebViewActivity;
import com.sytalix.ec.adapter.DialogSelectsAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.SalerType;
import com.sytalix.ec.layout.TitleLayout;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.EmojiFilter;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.SharedPreferenceUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

/**
 * 
 * @ClassName: RegisterDealerActivity
 * @Description: 经销商注册
 * 
 */
public class RegisterDealerActivity extends BaseActivity implements
		View.OnClickListener, DialogTools.SelectsDialogListener {

	// 用户信息
	private EditText et_yhm, et_mm, et_qrmm, et_sj, et_mdmc, et_mddz, et_lxdh, et_lxr,
			et_sjhm, et_sfzh, et_xsjl, et_yyzz, et_zczb, et_swdjz, et_jg,
			et_whcd, et_yb, et_jyzk, et_poxm, et_khh, et_yhzh, et_zypp, et_nxl;
	/**
	 * These views show the chosen values. registerCustomer sends the text of tv_xb and of both
	 * date views exactly as it is displayed.
	 */
	private TextView tv_mdlx, tv_szdq, tv_xb, tv_fddbcsrq, tv_poxmcsrq,
			tv_zcxy, tv_ljzc,tv_more;
	/**
	 * registerCustomer sends these fields as salerType, regionid and regionname, rather than
	 * anything read from the views. regioninfo, not the tv_szdq text, becomes regionname.
	 */
	private String salerType, regionid, regioninfo;

	private RelativeLayout rlayout_mdlx, rlayout_more;
	private LinearLayout llayout_djxz, llayout_more;
	private RelativeLayout rlayout_xb, rlayout_fddbcsrq, rlayout_poxmcsrq;

	/**
	 * selectObjects and selectObjects2 are built on the first tap and reused afterwards, so the
	 * selected option is still marked when the dialog opens again.
	 */
	private ArrayList<DialogSelectsAdapter.SelectObject> selectObjects,
			selectObjects2, selectObjects3;
    /**
     * This stays null until getSalerType succeeds, and the store-type tap does nothing while it is
     * null.
     */
    private ArrayList<SalerType> salerTypes;
	private CheckBox cb_ty;
	private String biz_mgr_id;
	/**
	 * This is true while llayout_more is visible. It starts false, matching a collapsed section.
	 */
	private boolean isShowMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_dealer);
		// A saved region takes priority; UserBean's region is used only when the saved regionid is
		// empty.
		regionid = SharedPreferenceUtil.getInfoFromShared("regionid");
		regioninfo = SharedPreferenceUtil.getInfoFromShared("regioninfo");
		if (StringUtils.isEmpty(regionid)) {
			regionid = UserBean.regionid;
			regioninfo = UserBean.regioninfo;
		}
		com_title = (TitleLayout) findViewById(R.id.title);
		intiTitle(R.string.app_register, this, View.GONE, R.string.app_agency_register);
		findView();
		// This runs after findView because its success callback writes into tv_mdlx.
		getSalerType();
	}

	private void findView() {
		et_yhm = (EditText) findViewById(R.id.et_yhm);
		et_mm = (EditText) findViewById(R.id.et_mm);
		et_qrmm = (EditText) findViewById(R.id.et_qrmm);
		et_sj = (EditText) findViewById(R.id.et_sj);
		et_mdmc = (EditText) findViewById(R.id.et_mdmc);
		rlayout_mdlx = (RelativeLayout) findViewById(R.id.rlayout_mdlx);
		tv_mdlx = (TextView) findViewById(R.id.tv_mdlx);
		llayout_djxz = (LinearLayout) findViewById(R.id.llayout_djxz);
		tv_szdq = (TextView) findViewById(R.id.tv_szdq);
		et_mddz = (EditText) findViewById(R.id.et_mddz);
		et_lxdh = (EditText) findViewById(R.id.et_lxdh);
		et_lxr = (EditText) findViewById(R.id.et_lxr);
		et_sjhm = (EditText) findViewById(R.id.et_sjhm);
		et_sfzh = (EditText) findViewById(R.id.et_sfzh);
		et_xsjl = (EditText) findViewById(R.id.et_xsjl);
		rlayout_xb = (RelativeLayout) findViewById(R.id.rlayout_xb);
		tv_xb = (TextView) findViewById(R.id.tv_xb);
		et_yyzz = (EditText) findViewById(R.id.et_yyzz);
		et_zczb = (EditText) findViewById(R.id.et_zczb);
		et_swdjz = (EditText) findViewById(R.id.et_swdjz);
		rlayout_fddbcsrq = (RelativeLayout) findViewById(R.id.rlayout_fddbcsrq);
		tv_fddbcsrq = (TextView) findViewById(R.id.tv_fddbcsrq);
		et_jg = (EditText) findViewById(R.id.et_jg);
		et_whcd = (EditText) findViewById(R.id.et_whcd);
		et_yb = (EditText) findViewById(R.id.et_yb);
		et_jyzk = (EditText) findViewById(R.id.et_jyzk);
		et_poxm = (EditText) findViewById(R.id.et_poxm);
		rlayout_poxmcsrq = (RelativeLayout) findViewById(R.id.rlayout_poxmcsrq);
		tv_poxmcsrq = (TextView) findViewById(R.id.tv_poxmcsrq);
		et_khh = (EditText) findViewById(R.id.et_khh);
		et_yhzh = (EditText) findViewById(R.id.et_yhzh);
		et_zypp = (EditText) findViewById(R.id.et_zypp);
		et_nxl = (EditText) findViewById(R.id.et_nxl);
		cb_ty = (CheckBox) findViewById(R.id.cb_ty);
		tv_zcxy = (TextView) findViewById(R.id.tv_zcxy);
		tv_ljzc = (TextView) findViewById(R.id.tv_ljzc);
		rlayout_more = (RelativeLayout) findViewById(R.id.rlayout_more);
		llayout_more = (LinearLayout) findViewById(R.id.llayout_more);
		tv_more = (TextView) findViewById(R.id.tv_more);

		// setFilters replaces the whole filter array, so these six fields accept only what
		// EmojiFilter lets through. The other fields get no filter here.
		et_yhm.setFilters(new InputFilter[] { new EmojiFilter() });
		et_mm.setFilters(new InputFilter[] { new EmojiFilter() });
		et_qrmm.setFilters(new InputFilter[] { new EmojiFilter() });
		et_mdmc.setFilters(new InputFilter[] { new EmojiFilter() });
		et_mddz.setFilters(new InputFilter[] { new EmojiFilter() });
		et_lxr.setFilters(new InputFilter[] { new EmojiFilter() });
		// When the first phone field loses focus and et_sjhm is still empty, its text is copied
		// into et_sjhm. A number already typed into et_sjhm is never overwritten.
		et_sj.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus
						&& StringUtils.isEmpty(et_sjhm.getText().toString())) {
					et_sjhm.setText(((EditText) v).getText());
				}
			}
		});

		rlayout_mdlx.setOnClickListener(this);
		llayout_djxz.setOnClickListener(this);
		rlayout_xb.setOnClickListener(this);
		rlayout_fddbcsrq.setOnClickListener(this);
		rlayout_poxmcsrq.setOnClickListener(this);
		tv_zcxy.setOnClickListener(this);
		tv_ljzc.setOnClickListener(this);
		rlayout_more.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title.getLeftId()) {
			finish();
		}
		if(id == R.id.rlayout_mdlx){
			// The saler types have not loaded yet, so there is nothing to offer.
			if (salerTypes == null) {
				return;
			}
			// Each option carries the type's dictValue in typeStr, and selectsDialogListener
			// copies that value into salerType. The list is built only once, from whatever
			// salerTypes held at the first tap.
			if (selectObjects==null) {
				selectObjects = new ArrayList<DialogSelectsAdapter.SelectObject>();
				for (SalerType salerType1 : salerTypes) {
					DialogSelectsAdapter.SelectObject so = new DialogSelectsAdapter.SelectObject(salerType1.getDictName());
					so.setTypeStr(salerType1.getDictValue());
					selectObjects.add(so);
				}
			}
			// The "mdlx" tag routes the user's choice back to the matching branch of
			// selectsDialogListener.
			dialogTools.showSelectsDialog(RegisterDealerActivity.this, "mdlx", false, selectObjects, true);
		}else if(id == R.id.rlayout_xb){
			// The two options carry typeStr "1" and "2", and the first one starts selected. Only
			// the displayed name reaches tv_xb and the request.
			if (selectObjects2==null) {
				selectObjects2 = new ArrayList<DialogSelectsAdapter.SelectObject>();
				DialogSelectsAdapter.SelectObject so1 = new DialogSelectsAdapter.SelectObject("男");
				DialogSelectsAdapter.SelectObject so2 = new DialogSelectsAdapter.SelectObject("女");
				so1.setTypeStr("1");
				so2.setTypeStr("2");
				so1.setSelected(true);
				selectObjects2.add(so1);
				selectObjects2.add(so2);
			}
			dialogTools.showSelectsDialog(RegisterDealerActivity.this, "xb", false, selectObjects2, true);

		}else if(id == R.id.rlayout_fddbcsrq){
			// Text that begins with the 请选择 placeholder counts as no date, so the picker opens
			// without a preset value.
			String str = tv_fddbcsrq.getText().toString();
			if(str.startsWith("请选择")){
				str = "";
			}
			MyDialog.DateSelectDialog(context,0, str, "data","" ,"" ,"" ,"", new MyDialog.DateComplete() {
				@Override
				public void sucess(String y, String m, String d) {
					// The picked date is stored as "y-m-d" text, and registerCustomer sends that
					// text as birthday.
					tv_fddbcsrq.setText(y + "-" + m + "-" + d);
				}
			});
		}else if(id == R.id.rlayout_poxmcsrq){
			// This follows the same placeholder rule and format as the date above; the result is
			// sent as spouse_birthday.
			String str = tv_poxmcsrq.getText().toString();
			if(str.startsWith("请选择")){
				str = "";
			}
			MyDialog.DateSelectDialog(context,0, str, "data","" ,"" ,"" ,"", new MyDialog.DateComplete() {
				@Override
				public void sucess(String y, String m, String d) {
					tv_poxmcsrq.setText(y + "-" + m + "-" + d);
					}
				});
		}else if(id == R.id.llayout_djxz){
			// The selector gets the current area text and regionid and is started with request
			// code 115.
			Intent intent = new Intent(context, AddressSelectActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("areaInfo", tv_szdq.getText().toString());
			bundle.putString("provinceId", regionid);
			bundle.putBoolean("defaultLayer", true);
			bundle.putBoolean("save", false);
			bundle.putInt("grade", 5);
			intent.putExtras(bundle);
			startActivityForResult(intent, 115);
		}else if(id == R.id.tv_zcxy){
			// The agreement page is opened at G.address plus "/help/31.html", with needToken
			// false.
			bundle = new Bundle();
			bundle.putString("title_name", tv_zcxy.getText().toString());
			bundle.putString("url",G.address+"/help/31.html");
			bundle.putBoolean("needToken", false);
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}else if(id == R.id.tv_ljzc){
			// Disabling the button blocks repeat submissions. Every validation return in
			// registerCustomer and both network callbacks turn it back on.
			tv_ljzc.setClickable(false);
			registerCustomer();
		}else if(id == R.id.rlayout_more){
			// Each tap flips isShowMore and switches the label and the visibility of llayout_more
			// together.
			if(isShowMore) {
				isShowMore = false;
				tv_more.setText("展开更多信息");
				llayout_more.setVisibility(View.GONE);
			} else {
				isShowMore = true;
				tv_more.setText("收起更多信息");
				llayout_more.setVisibility(View.VISIBLE);
			}

		}
	}

	/*弹框时选择的值*/
	@Override
	public void selectsDialogListener(String tag,
			ArrayList<DialogSelectsAdapter.SelectObject> selectObjects) {
		// The loop does not stop at the first match, so if several options were marked selected,
		// the last one decides the text.
		if (tag.equals("xb")){
			for (DialogSelectsAdapter.SelectObject selectObject : selectObjects) {
				if(selectObject.isSelected()){
					tv_xb.setText(selectObject.getNames());
				}
			}
		}
		// The displayed name and salerType are taken from the same selected option, so the two
		// stay consistent.
		if (tag.equals("mdlx")){
			for (DialogSelectsAdapter.SelectObject selectObject : selectObjects) {
				if (selectObject.isSelected()) {
					tv_mdlx.setText(selectObject.getNames());
					salerType = selectObject.getTypeStr();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This branches on the result code rather than the request code, so the address screen has
		// to return 115 for its data to be applied. data is read without a null check.
		switch (resultCode) {
		case 115:
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// Both values are replaced by whatever the selector returned, including null if a
				// key is absent.
				regionid = bundle.getString("provinceId");
				regioninfo = bundle.getString("areaInfo");
				tv_szdq.setText(regioninfo);
			}
			break;
		}
	}

	private void getSalerType() {
		waitDialog.show();
		String url = G.address + G.GET_SALER_TYPE;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String content, String error, int code) {
				// The handler signals success by passing the string "success" in error.
				if (error.equals("success")) {
					String body = JsonUtil.getJsontoString(content,
							"salerTypeList");
					JsonUtil.getJsontoString(content, "userList");
					salerTypes   = JsonUtil.getObjectList(SalerType.class, body);
					// Defaulting to the first type means a salerType is sent even if the user
					// never opens the dialog. An empty list leaves salerType null.
					if(salerTypes!=null && !salerTypes.isEmpty()){
						  salerType = salerTypes.get(0).getDictValue();
						  tv_mdlx.setText(salerTypes.get(0).getDictName());
					}
				} else {
					ToastTools.showShort(context, error);
					// Codes 400 and 100 lead to the login screen. Any other error closes this
					// screen, because the form cannot work without the types.
					if(code==400||code==100)
						setIntent(LoginActivity.class);
						else finish();
				}
				waitDialog.cancel();
			}

			@Override
			public void onFailure(String error, String content) {
				// A transport failure shows the content text and closes the screen.
				ToastTools.showShort(context, content);
				waitDialog.cancel();
				finish();
			}

		});
	}

	/**
	 * 注册
	 */
	private void registerCustomer() {
		// Every value is trimmed, and the optional ones are sent even when empty.
		String username = et_yhm.getText().toString().trim();
		String passwd = et_mm.getText().toString().trim();
		String passwd2 = et_qrmm.getText().toString().trim();
		String mobile = et_sj.getText().toString().trim();
		String name = et_mdmc.getText().toString().trim();
		String regionname= tv_szdq.getText().toString().trim();
		String address = et_mddz.getText().toString().trim();
		String tel = et_lxdh.getText().toString().trim();
		String contacts = et_lxr.getText().toString().trim();
		String phone = et_sjhm.getText().toString().trim();
		String cert_num= et_sfzh.getText().toString().trim();
		String biz_mgr_id = et_xsjl.getText().toString().trim();
		String gender = tv_xb.getText().toString().trim();
		String biz_license = et_yyzz.getText().toString().trim();
		String reg_capital = et_zczb.getText().toString().trim();
		String tax_reg_cert = et_swdjz.getText().toString().trim();
		String birthday = tv_fddbcsrq.getText().toString().trim();
		String birth_place= et_jg.getText().toString().trim();
		String degree_edu = et_whcd.getText().toString().trim();
		String postcode = et_yb.getText().toString().trim();
		String biz_state = et_jyzk.getText().toString().trim();
		String spouse = et_poxm.getText().toString().trim();
		String spouse_birthday = tv_poxmcsrq.getText().toString().trim();
		String bank = et_khh.getText().toString().trim();
		String account = et_yhzh.getText().toString().trim();
		String main_brand = et_zypp.getText().toString().trim();
		String annual_sales = et_nxl.getText().toString().trim();
		// Checks run in a fixed order, and the first one that fails shows a toast, re-enables the
		// submit view, usually focuses the field and returns. For example, the username "ab"
		// passes the empty check but fails the length check, so the 4~20 message appears. Only the
		// minimum of 4 is checked here; ruleMatching with rule 4 decides the rest.
		if (StringUtils.isEmpty(username)) {
			ToastTools.showShort(context, "请输入用户名");
			tv_ljzc.setClickable(true);
			et_yhm.requestFocus();
			return;
		} else if ((username.length() < 4)) {
			ToastTools.showShort(context, "请输入4~20位的账户名");
			tv_ljzc.setClickable(true);
			et_yhm.requestFocus();
			return;
		} else if (!CommonUtils
				.ruleMatching(username, 4)) {
			ToastTools.showShort(
					context,
					"注册用户名必须是4-20字符,支持汉字、字母、数字及\"-\"、\"_\"组合！");
			tv_ljzc.setClickable(true);
			et_yhm.requestFocus();
			return;
		} else if (StringUtils.isEmpty(passwd)) {
			ToastTools.showShort(context, "请输入密码");
			tv_ljzc.setClickable(true);
			et_mm.requestFocus();
			return;
		} else if ((passwd.length() < 4)) {
			ToastTools.showShort(context, "请输入4~20位的密码");
			tv_ljzc.setClickable(true);
			et_mm.requestFocus();
			return;
		}else if (StringUtils.isEmpty(passwd2)) {
			ToastTools.showShort(context, "请输入确认密码");
			tv_ljzc.setClickable(true);
			et_qrmm.requestFocus();
			return;
		}else if ((passwd2.length() < 4)) {
			ToastTools.showShort(context, "请输入4~20位的确认密码");
			tv_ljzc.setClickable(true);
			et_qrmm.requestFocus();
			return;
		}else if (!passwd2.equals(passwd)) {
			ToastTools.showShort(context, "设置密码与确认密码不一致，请确认密码");
			tv_ljzc.setClickable(true);
			et_qrmm.requestFocus();
			return;
		}else if (StringUtils.isEmpty(mobile)) {
			ToastTools.showShort(context, "请输入手机号");
			tv_ljzc.setClickable(true);
			et_sj.requestFocus();
			return;
		}else if (!CommonUtils.ruleMatching(mobile, 1)) {
			ToastTools.showShort(context, "请输入正确的手机号");
			tv_ljzc.setClickable(true);
			et_sj.requestFocus();
			return;
		}else if (StringUtils.isEmpty(name)) {
			ToastTools.showShort(context, "请输入客户名称");
			tv_ljzc.setClickable(true);
			et_mdmc.requestFocus();
			return;
		}else if (StringUtils.isEmpty(regionname)) {
			ToastTools.showShort(context, "请选择所在地区");
			tv_ljzc.setClickable(true);
			return;
		}else if (StringUtils.isEmpty(address)) {
			ToastTools.showShort(context, "请输入经营地址");
			tv_ljzc.setClickable(true);
			et_mddz.requestFocus();
			return;
		}else if (StringUtils.isEmpty(contacts)) {
			ToastTools.showShort(context, "请输入联系人");
			tv_ljzc.setClickable(true);
			et_lxr.requestFocus();
			return;
		}else if (StringUtils.isEmpty(phone)) {
			ToastTools.showShort(context, "请输入经销商手机号");
			tv_ljzc.setClickable(true);
			et_sjhm.requestFocus();
			return;
		}else if (!CommonUtils.ruleMatching(phone, 1)) {
			ToastTools.showShort(context, "请输入正确的经销商手机号");
			tv_ljzc.setClickable(true);
			et_sjhm.requestFocus();
			return;
		}else if (StringUtils.isEmpty(cert_num)) {
			ToastTools.showShort(context, "请输入身份证号");
			tv_ljzc.setClickable(true);
			et_sfzh.requestFocus();
			return;
		}else if (!CommonUtils.ruleMatching(cert_num, 2)) {
			ToastTools.showShort(context, "请输入正确的身份证号");
			tv_ljzc.setClickable(true);
			et_sfzh.requestFocus();
			return;
		}else if (StringUtils.isEmpty(biz_mgr_id)) {
			ToastTools.showShort(context, "请输入销售经理");
			tv_ljzc.setClickable(true);
			et_xsjl.requestFocus();
			return;
		}else if (!cb_ty.isChecked()) {
			ToastTools.showShort(context, "请阅读《示例商城注册协议》");
			tv_ljzc.setClickable(true);
			return;
		}
		// The wait dialog stays up until one of the callbacks cancels it.
		waitDialog.show();
		String url = G.address + G.REGISTER_CUSTOMER;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("username", username);
		params.put("password", passwd);
		params.put("mobile", mobile);
		params.put("name", name);
		// This is whatever the default or the dialog last set, and it may be null if the type list
		// was empty.
		params.put("salerType", salerType);
		params.put("regionid", regionid);
		// The region name comes from regioninfo, not from the regionname text that was checked
		// above.
		params.put("regionname", regioninfo);
		params.put("address", address);
		params.put("contacts", contacts);
		params.put("tel", tel);
		params.put("phone", phone);
		params.put("cert_num", cert_num);
		params.put("biz_mgr_id", biz_mgr_id);
		// Gender is sent as the displayed text, not as the "1" or "2" typeStr.
		params.put("gender", gender);
		params.put("biz_license", biz_license);
		params.put("reg_capital", reg_capital);
		params.put("tax_reg_cert", tax_reg_cert);
		params.put("birthday", birthday);
		params.put("birth_place", birth_place);
		params.put("degree_edu", degree_edu);
		params.put("postcode", postcode);
		params.put("biz_state", biz_state);
		params.put("spouse", spouse);
		params.put("spouse_birthday", spouse_birthday);
		params.put("bank", bank);
		params.put("account", account);
		params.put("main_brand", main_brand);
		params.put("annual_sales", annual_sales);

		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String content, String error, int code) {
				if (error.equals("success")) {
					String state = JsonUtil.getJsontoString(content, "state");
					// A successful call can still carry a refusal in "state", and that text is
					// then shown as the message.
					if (state.equals("success")) {
						dialogTools.showDialogSingle("reg_jxs" , "注册成功!" ,new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// reg_name is set and the screen closes only when the user
								// dismisses the success dialog.
								UserBean.reg_name=username;
								dialogTools.dismiss("reg_jxs");
								finish();
							}
						}, false);
					} else {
						ToastTools.showShort(context, state);
					}
				} else {
					ToastTools.showShort(context, error);
					// Unlike getSalerType, other error codes leave the screen open so the user can
					// edit and resubmit.
					if(code==400||code==100)
						setIntent(LoginActivity.class);
				}
				// Both branches end here, so the wait dialog always closes and submission is
				// re-enabled.
				waitDialog.cancel();
				tv_ljzc.setClickable(true);
			}

			@Override
			public void onFailure(String error, String content) {
				// On a transport failure the form stays open with the user's input intact.
				ToastTools.showShort(context, content);
				waitDialog.cancel();
				tv_ljzc.setClickable(true);
			}

		});
	}

}
