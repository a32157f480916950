/*
 * Shows the user's shipping addresses fetched from the server, filters them on the device by
 * keyword, and can hand a tapped address back to the screen that opened it. onCreate reads the
 * caller's bundle and builds the views. onResume refetches the list each time the screen returns,
 * so changes made on other screens appear here. Each fetch replaces records, rebuilds the adapter
 * if the server's edit_state has changed, and re-runs the current search while isSearch is set.
 * Tapping an item returns result code 1 or 2 depending on isResult, but only when isSetting is
 * false.
 */
package com.sytalix.ec.address;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.AddressAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Record;
import com.sytalix.ec.interfaces.IAddressCallback;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

/**
 * 用户收货地址列表
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_search;
	
	private SharedPreferences sp;
	private String edit_state;
	private AddressAdapter adapter;
	/**
	 * records holds the full list from the last fetch, and record_search holds the filtered
	 * subset, which is reused across searches; isSearch says which one the adapter shows, so item
	 * clicks use the same list.
	 */
	private ArrayList<Record> records, record_search;
	/**
	 * "Activity" or "Dialog" selects which result is returned on tap; with any other value,
	 * including the empty default, tapping an item does nothing.
	 */
	private String isResult = "";
	private boolean isSearch = false;
	private Button mAddAddressBtn;
	private boolean isSetting=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		if (bundle != null) {
			isResult = bundle.getString("isResult", "");
			// With a bundle present, a missing isSetting reads as false and enables item
			// selection; with no bundle, the field keeps its true default and taps are ignored.
			isSetting = bundle.getBoolean("isSetting", false);
		}
		sp = getSharedPreferences("config_hssn", Context.MODE_PRIVATE);
		// Starts as "Y", so the add button is visible and the adapter is editable until the server
		// reports its own edit_state.
		edit_state = "Y";
		findView();
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refetching here rather than in onCreate also covers returning from the add and edit
		// screens.
		getReceivingAddress();
	}

	/**
	 * 查找控件
	 */
	private void findView() {
		
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_my_address, this, View.GONE,
				R.string.app_new_add);
		
		TextView tv_search = (TextView) findViewById(R.id.tv_search);
		ListView lv_address = (ListView) findViewById(R.id.lv_address);
		et_search = (EditText) findViewById(R.id.et_search);
		ImageView iv_space = (ImageView) findViewById(R.id.iv_space);
		mAddAddressBtn = (Button) findViewById(R.id.add_address_btn);
		tv_search.setOnClickListener(this);
		iv_space.setOnClickListener(this);
		mAddAddressBtn.setOnClickListener(this);
		if("N".equals(edit_state)){
			mAddAddressBtn.setVisibility(View.GONE);
		}else {
			mAddAddressBtn.setVisibility(View.VISIBLE);
		}
		adapter = new AddressAdapter(this, edit_state, new IAddressCallback() {
			
			@Override
			public void refresh() {
				// Lets the adapter request a fresh server list after it changes an address.
				getReceivingAddress();
				
			}
		});

		lv_address.setAdapter(adapter);
		if(!isSetting){
			lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					
					// position indexes the list the adapter currently shows, so the lookup must
					// use the filtered list while a search is active.
					ArrayList<Record> listData =null;
					if (isSearch) {
						listData = record_search;
					} else {
						listData = records;
					}
					if (isResult.equals("Activity")) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("regionid", listData.get(position).getRegionId());
						bundle.putString("regioninfo", listData.get(position).getRegionInfo());
						bundle.putString("regioninfo_d", listData.get(position).getDetailAddress());
						bundle.putString("saId", listData.get(position).getSaId());
						bundle.putString("consignee", listData.get(position).getConsignee());
						bundle.putString("mobile", listData.get(position).getMobile());
						intent.putExtras(bundle);
						// Result code 1 carries the region, the full address, the address id, the
						// consignee and the mobile number for the caller.
						setResult(1, intent);
						finish();
					} else if (isResult.equals("Dialog")) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("regionid", listData.get(position)
								.getRegionId());
						bundle.putString("regioninfo", listData.get(position)
								.getRegionInfo());
						intent.putExtras(bundle);
						// Result code 2 carries only the region id and region text.
						setResult(2, intent);
						finish();
					} 
				}
			});
		}
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts either the keyboard's Send action or a hardware Enter key; returning
				// true consumes the event so the editor does not handle it again.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String trim = et_search.getText().toString().trim();
					// An empty keyword shows a hint and restores the full list instead of
					// filtering.
					if (StringUtils.isEmpty(trim)) {
						ToastTools.showShort(context, "请输入关键字！");
						isSearch = false;
						adapter.setRecords(records);
						adapter.notifyDataSetChanged();
					} else {
						isSearch = true;
						searchAddress(trim);
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com_title_one.getLeftId()) {
			finish();
		} else if (v.getId() == com_title_one.getRightId()) {
			// 去 添加 地址
			setIntent(NewAddressActivity.class);
		} else if (v.getId() == R.id.iv_space) {
			// 清空输入框
			isSearch = false;
			// Clearing the box also leaves search mode and shows the full list again.
			et_search.setText("");
			adapter.setRecords(records);
			adapter.notifyDataSetChanged();
		} else if (v.getId() == R.id.tv_search) {
			// 搜索 获得地址
			String trim = et_search.getText().toString().trim();
			if (StringUtils.isEmpty(trim)) {
				ToastTools.showShort(context, "请输入关键字！");
				isSearch = false;
				adapter.setRecords(records);
				adapter.notifyDataSetChanged();
			} else {
				isSearch = true;
				searchAddress(trim);
			}
		} else if (v.getId() == R.id.add_address_btn) {
			// 去 添加 地址
			setIntent(NewAddressActivity.class);
		}

	}

	/**
	 * 搜索 匹配
	 * 
	 * @param trim
	 */
	private void searchAddress(String trim) {
		// Reuses one list object across searches, emptying it first so earlier matches do not pile
		// up.
		if (record_search == null) {
			record_search = new ArrayList<Record>();

		} else {
			record_search.clear();
		}
		// Does a case-sensitive substring match over consignee, mobile, region text and detail
		// address; the else-if chain adds a record once even when several fields match. For
		// example, the keyword "138" against mobile "13800000000" adds that record a single time.
		for (Record rc : records) {
			if (rc.getConsignee().contains(trim)) {
				record_search.add(rc);
			} else if (rc.getMobile().contains(trim)) {
				record_search.add(rc);
			} else if (rc.getRegionInfo().contains(trim)) {
				record_search.add(rc);
			} else if (rc.getDetailAddress().contains(trim)) {
				record_search.add(rc);
			}
		}
		adapter.setRecords(record_search);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 获得地址
	 */
	private void getReceivingAddress() {
		waitDialog.show();
		String url = G.address
				+ G.RECEIVING_ADDRESS;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String json, String msg, int status) {
				waitDialog.cancel();
				// A msg of "success" marks a good reply; any other msg is shown to the user as the
				// error text.
				if (msg.equals("success")) {
					   String record_list = JsonUtil.getJsontoString(json,"record_list");
					records = JsonUtil.getObjectList(
							Record.class, record_list);
					// 是否可编辑
					String new_state = JsonUtil.getJsontoString(json,
							"edit_state");
					// The adapter receives edit_state only through its constructor, so a changed
					// value needs a new adapter set on the ListView; the item click listener is on
					// the ListView and is kept.
					if (!TextUtils.equals(edit_state, new_state)) {
						edit_state = new_state;
						adapter = new AddressAdapter(AddressActivity.this, edit_state, new IAddressCallback() {
							@Override
							public void refresh() {
								getReceivingAddress();
							}
						});
						((ListView) findViewById(R.id.lv_address)).setAdapter(adapter);
					}
					Log.e("地址管理列表,可否编辑:", "" + edit_state);
					// edit_state toggles the add button, and a changed value rebuilds the adapter
					// with it.
					if("N".equals(edit_state)){
						mAddAddressBtn.setVisibility(View.GONE);
					}else {
						mAddAddressBtn.setVisibility(View.VISIBLE);
					}
					// Re-filters with the text still in the box, so a refetch during a search
					// keeps showing only the matching addresses.
					if (isSearch) {
						// 根据当前重新 检索
						String trim = et_search.getText().toString().trim();
						searchAddress(trim);
					} else {
						adapter.setRecords(records);
						adapter.notifyDataSetChanged();
					}
				} else {
					ToastTools.showShort(context, msg);
					// Status 400 or 100 opens the login screen; any other failed reply closes this
					// screen.
					if (status == 400 || status == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}

			@Override
			public void onFailure(String statusCode, String msg) {
				// On a transport failure, the screen shows the message and closes.
				ToastTools.showShort(context, msg);
				waitDialog.cancel();
				finish();
			}
		});
	}
}
