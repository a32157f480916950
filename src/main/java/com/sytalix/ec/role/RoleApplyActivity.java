/*
 * Lets the user file or change one of two kinds of role application, each on its own page of a
 * two-page ViewPager with its own four-field form. The two header tabs switch pages, recolor the
 * headers and post a lookup for that type. When the server reports an earlier application, its
 * values fill that page's form. Each page's submit button checks its fields, then posts them with
 * the page's apply type and the user token. Page one, the rl_role_gc tab and apply_type 2 belong
 * together, as do page two, rl_role_jxs and apply_type 1. Tabs and submit buttons are unclickable
 * while their request runs and become clickable again in both callbacks.
 */
package com.sytalix.ec.role;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.MyPagerAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.axis.utils.StringUtils;

public class RoleApplyActivity extends BaseActivity implements View.OnClickListener{
	private ViewPager vPager;
	private MyPagerAdapter adapter;
	private List<View> mListViews;
	/**
	 * one is page 0 and two is page 1 of vPager, in the order they are added to mListViews.
	 */
	private View one, two;

	private TextView qb, dqd;
	private ImageView qb_im, dqd_im;
	private RelativeLayout rl_role_jxs, rl_role_gc;
	private TextView tx_role_apply_one, tx_role_apply_two;

	/**
	 * Fields ending in _one belong to page one and feed apply_type 2; those ending in _two belong
	 * to page two and feed apply_type 1.
	 */
	private EditText et_username_one, et_addr_one, et_contact_one,
			et_phone_one;
	private EditText et_username_two, et_addr_two, et_contact_two, et_phone_two;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_role_apply);
		findView();
		initAction();
		// The activity opens on page one, so the stored apply_type 2 application is loaded into
		// its form.
		applyData(2);
	}

	/** 初始化视图 **/
	private void findView() {
		qb = (TextView) findViewById(R.id.qb);
		dqd = (TextView) findViewById(R.id.dqd);
		qb_im = (ImageView) findViewById(R.id.qb_im);
		dqd_im = (ImageView) findViewById(R.id.dqd_im);

		rl_role_jxs = (RelativeLayout) findViewById(R.id.rl_role_jxs);
		rl_role_gc = (RelativeLayout) findViewById(R.id.rl_role_gc);

		com_title_one = (TitleLayoutOne) findViewById(R.id.title);// 标题栏
		intiTitle_one(R.string.app_role_apply, this, View.GONE, R.string.app_select);

		vPager = (ViewPager) findViewById(R.id.vPager);
		mListViews = new ArrayList<View>();
		// Inflated with a null parent so MyPagerAdapter can attach them; the form fields below are
		// looked up on each page view, which works before the ViewPager has attached it.
		one = LayoutInflater.from(this).inflate(
				R.layout.activity_role_apply_one, null);
		two = LayoutInflater.from(this).inflate(
				R.layout.activity_role_apply_two, null);
		mListViews.add(one);
		mListViews.add(two);
		adapter = new MyPagerAdapter(mListViews);
		vPager.setAdapter(adapter);

		tx_role_apply_one = (TextView) one
				.findViewById(R.id.tx_role_apply_one);
		tx_role_apply_two = (TextView) two
				.findViewById(R.id.tx_role_apply_two);

		et_username_one = (EditText) one.findViewById(R.id.et_username_one);
		et_addr_one = (EditText) one.findViewById(R.id.et_addr_one);
		et_contact_one = (EditText) one.findViewById(R.id.et_contact_one);
		et_phone_one = (EditText) one.findViewById(R.id.et_phone_one);

		et_username_two = (EditText) two.findViewById(R.id.et_username_two);
		et_addr_two = (EditText) two.findViewById(R.id.et_addr_two);
		et_contact_two = (EditText) two.findViewById(R.id.et_contact_two);
		et_phone_two = (EditText) two.findViewById(R.id.et_phone_two);

		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				// ViewPager positions start at 0 while setColor takes 1 or 2, so page 0 maps to
				// tab 1. Swiping only recolors the headers; it does not call applyData.
				setColor(index + 1);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/** 设置点击监听 **/
	private void initAction() {
		rl_role_gc.setOnClickListener(this);
		rl_role_jxs.setOnClickListener(this);
		tx_role_apply_one.setOnClickListener(this);
		tx_role_apply_two.setOnClickListener(this);
	}

	/** 设置选项卡颜色 **/
	private void setColor(int tab) {
		// Tab 1 shows qb_im and turns qb red (225, 62, 63), tab 2 does the same for dqd, and the
		// other header turns grey (102, 102, 102); any other value changes nothing.
		switch (tab) {
		case 1:
			qb_im.setVisibility(View.VISIBLE);
			dqd_im.setVisibility(View.GONE);
			qb.setTextColor(Color.rgb(225, 62, 63));
			dqd.setTextColor(Color.rgb(102, 102, 102));
			break;
		case 2:
			qb_im.setVisibility(View.GONE);
			dqd_im.setVisibility(View.VISIBLE);
			qb.setTextColor(Color.rgb(102, 102, 102));
			dqd.setTextColor(Color.rgb(225, 62, 63));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();
		}
		// Stays disabled until applyData's callback for type 2 re-enables it, so repeated taps
		// cannot stack lookups.
		if (id == rl_role_gc.getId()) {
			setColor(1);
			vPager.setCurrentItem(0);
			rl_role_gc.setClickable(false);
			applyData(2);
		}
		if (id == rl_role_jxs.getId()) {
			setColor(2);
			vPager.setCurrentItem(1);
			rl_role_jxs.setClickable(false);
			applyData(1);
		}
		if (id == tx_role_apply_one.getId()) {
			// The button stays unclickable until apply's callback for type 2 re-enables it, or at
			// once below if a field is empty.
			tx_role_apply_one.setClickable(false);
			String username = et_username_one.getText().toString()
					.trim();
			String address = et_addr_one.getText().toString().trim();
			String contact = et_contact_one.getText().toString().trim();
			String phone = et_phone_one.getText().toString().trim();
			// strCheck type 1 picks this page's prompts even though the form sends apply_type 2;
			// the two numberings differ.
			if (!strCheck(1, username, address, contact, phone)) {
				tx_role_apply_one.setClickable(true);
				return;
			}

			HSRequestParams params = new HSRequestParams(1);
			params.put("name", username);
			params.put("address", address);
			params.put("tel", phone);
			params.put("contacts", contact);
			params.put("apply_type", "2");
			params.put("token", UserBean.token);
			apply(2, params);

		}
		// Mirrors the page-one branch with strCheck type 2, apply_type 1, and apply(1), which
		// re-enables tx_role_apply_two.
		if (id == tx_role_apply_two.getId()) {
			tx_role_apply_two.setClickable(false);
			String username = et_username_two.getText().toString()
					.trim();
			String address = et_addr_two.getText().toString().trim();
			String contact = et_contact_two.getText().toString().trim();
			String phone = et_phone_two.getText().toString().trim();
			if (!strCheck(2, username, address, contact, phone)) {
				tx_role_apply_two.setClickable(true);
				return;
			}

			HSRequestParams params = new HSRequestParams(1);
			params.put("name", username);
			params.put("address", address);
			params.put("tel", phone);
			params.put("contacts", contact);
			params.put("apply_type", "1");
			params.put("token", UserBean.token);
			apply(1, params);
		}

	}
	
	/** 数据检测 **/
	private boolean strCheck(int type, String username, String address,
			String contact, String phone) {
		// Fields are checked in the order name, address, contact, phone, and only the first empty
		// one is reported. The caller trims input, so whitespace-only counts as empty. Type 1
		// selects one set of name and address prompts, and any other type selects the other.
		if (StringUtils.isEmpty(username)) {
			if (type == 1)
				ToastTools.showShort(context, "请输入工厂名称");
			else
				ToastTools.showShort(context, "请输入经销商名称");
			return false;
		}
		if (StringUtils.isEmpty(address)) {
			if (type == 1)
				ToastTools.showShort(context, "请输入工厂地址");
			else
				ToastTools.showShort(context, "请输入经销商地址");
			return false;
		}
		if (StringUtils.isEmpty(contact)) {
			ToastTools.showShort(context, "请输入联系人");
			return false;
		}
		if (StringUtils.isEmpty(phone)) {
			ToastTools.showShort(context, "请输入联系电话");
			return false;
		}
		return true;
	}
	
	/** 数据同步 **/
	private void applyData(final int type) {
		// Posts apply_type and the token to APPLY_DATA; on a stored application, type 1 fills page
		// two's fields and any other type fills page one's.
		String url = G.address + G.APPLY_DATA;
		
		HSRequestParams params = new HSRequestParams(1);
		params.put("apply_type", type + "");
		params.put("token", UserBean.token);
		
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String result, String message, int code) {
				// Any message value other than "success" is treated as a message and shown to the user.
				if (message.equals("success")) {
					String has_applyed = JsonUtil.getJsontoString(result,
							"has_applyed");
					// A has_applyed value of "1" means an application exists; any other value
					// leaves the form as typed.
					if (has_applyed.equals("1")) {
						String name = JsonUtil.getJsontoString(result, "name");
						String address = JsonUtil.getJsontoString(result,
								"address");
						String tel = JsonUtil.getJsontoString(result, "tel");
						String contacts = JsonUtil.getJsontoString(result,
								"contacts");
						if (type == 1) {
							et_username_two.setText(name);
							et_addr_two.setText(address);
							et_contact_two.setText(contacts);
							et_phone_two.setText(tel);
						} else {
							et_username_one.setText(name);
							et_addr_one.setText(address);
							et_contact_one.setText(contacts);
							et_phone_one.setText(tel);
						}
					}
				} else {
					ToastTools.showShort(RoleApplyActivity.this, message);
					// Codes 400 and 100 also call setIntent with LoginActivity after the message
					// toast.
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
					}
				}
				// Runs on both the success and error paths, so the tab tapped for this type
				// becomes clickable again.
				if (type == 1) {
					rl_role_jxs.setClickable(true);
				} else {
					rl_role_gc.setClickable(true);
				}
			}

			@Override
			public void onFailure(String result, String msg) {
				// Re-enabled before the toast so a network failure does not leave the tab
				// unclickable.
				if (type == 1) {
					rl_role_jxs.setClickable(true);
				} else {
					rl_role_gc.setClickable(true);
				}
				ToastTools.showShort(context, msg);
			}
		});

	}
	
	/** 申请 **/
	private void apply(final int type, HSRequestParams params) {
		// Posts the form parameters to APPLY_OPER; type only decides which submit button is
		// re-enabled, with type 1 meaning page two's.
		String url = G.address + G.APPLY_OPER;
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String result, String message, int code) {
				if (message.equals("success")) {
					String res = JsonUtil.getJsontoString(result, "res");
					// A res of "A" is reported as a new submission, and any other res as a change
					// to an existing one.
					if (res.equals("A")) {
						ToastTools.showShort(context, "申请递交成功");
					} else {
						ToastTools.showShort(context, "申请更改成功");
					}
				} else {
					ToastTools.showShort(RoleApplyActivity.this, message);
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
					}
				}
				if (type == 1) {
					tx_role_apply_two.setClickable(true);
				} else {
					tx_role_apply_one.setClickable(true);
				}
			}

			@Override
			public void onFailure(String result, String msg) {
				if (type == 1) {
					tx_role_apply_two.setClickable(true);
				} else {
					tx_role_apply_one.setClickable(true);
				}
				ToastTools.showShort(context, msg);
			}
		});
	}

}
