/*
 * Shows a full-width panel at the bottom of the screen where the user drills down through three
 * cascading area lists, then hands the chosen codes back as an activity result. Each level has a
 * request code of 1, 2 or 3. sendAeroHttp clears that level's list and requests its entries;
 * onSuccess parses the reply into SelectBean rows and posts a handler message with the same
 * number; doSomethings then refreshes the matching adapter. A click on one level fetches the next
 * one, and a click on the last level returns result 100 and closes.
 */
package com.sytalix.finance.mine.self.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.SelectBean;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectAreoClassActivity extends BaseActivity implements
		HttpTool.HttpResult {

	ImageView close;

	TextView title, pro_txt, city_txt, county_txt;

	ListView list_pro, list_city, list_county;

	/**
	 * pro, city and county hold the areaid (stored as the bean's state) of the row picked at each
	 * level, and these are what get sent back as extras.
	 */
	String pro, city, county, county_id, name;
	/**
	 * Each adapter is built over the list of the same level and is notified after that list is
	 * cleared or filled.
	 */
	SelectAdapter adapter, adapter_city, adapter_country;
	List<SelectBean> data, data_city, data_country;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs first so the content is shown as a full-width panel anchored to the bottom of the
		// screen.
		setDialog();
		setContentView(R.layout.finance_dialog_select_areo_com);
		findView();
		// Starts the chain with request code 1, which fills the first list.
		sendAeroHttp("000000", 1);

	}

	private void setDialog() {
		Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);// 设置内部视图与边框的距离
		WindowManager.LayoutParams wlp = window.getAttributes();// 获得dialog的window窗口的属性方法集合
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置dialog宽度
		wlp.gravity = Gravity.BOTTOM;// 设置dialog摆放位置
		window.setAttributes(wlp);// 设置生效
	}

	private void findView() {
		close = (ImageView) findViewById(R.id.close);
		title = (TextView) findViewById(R.id.title);
		pro_txt = (TextView) findViewById(R.id.pro_txt);
		city_txt = (TextView) findViewById(R.id.city_txt);
		county_txt = (TextView) findViewById(R.id.county_txt);
		title.setText("选择地区");
		list_pro = (ListView) findViewById(R.id.list_pro);
		list_city = (ListView) findViewById(R.id.list_city);
		list_county = (ListView) findViewById(R.id.list_county);
		data = new ArrayList<SelectBean>();
		data_city = new ArrayList<SelectBean>();
		data_country = new ArrayList<SelectBean>();
		adapter = new SelectAdapter(SelectAreoClassActivity.this, data);
		adapter_city = new SelectAdapter(SelectAreoClassActivity.this,
				data_city);
		adapter_country = new SelectAdapter(SelectAreoClassActivity.this,
				data_country);
		list_pro.setAdapter(adapter);
		list_city.setAdapter(adapter_city);
		list_county.setAdapter(adapter_country);
		list_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the clicked row keeps its show flag, so at most one row per list is marked.
				for (int i = 0; i < data.size(); i++) {
					data.get(i).setShow(false);
				}
				data.get(position).setShow(true);
				adapter.notifyDataSetChanged();
				// The third list is emptied here because it belongs to the previous first-level
				// choice; the second list is emptied by sendAeroHttp with code 2.
				data_country.clear();
				adapter_country.notifyDataSetChanged();
				pro_txt.setText(data.get(position).getName() + " ");
				// The lower labels are reset so that a stale second or third choice never shows
				// under a new first choice.
				city_txt.setText("");
				county_txt.setText("");
				pro = data.get(position).getState();
				sendAeroHttp(data.get(position).getState(), 2);
			}
		});

		list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < data_city.size(); i++) {
					data_city.get(i).setShow(false);
				}
				data_city.get(position).setShow(true);
				adapter_city.notifyDataSetChanged();
				city_txt.setText(data_city.get(position).getName() + " ");
				county_txt.setText("");
				// Choosing here keeps the first-level code but replaces the third list through
				// request code 3.
				city = data_city.get(position).getState();
				sendAeroHttp(data_city.get(position).getState(), 3);
			}
		});

		list_county
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						for (int i = 0; i < data_country.size(); i++) {
							data_country.get(i).setShow(false);
						}
						data_country.get(position).setShow(true);
						adapter_country.notifyDataSetChanged();
						county_txt.setText(data_country.get(position).getName());
						county = data_country.get(position).getState();

						// Picking from the last list completes the selection: the three codes and
						// the joined label text are returned with result code 100, and the picker
						// closes.
						Intent intent = new Intent();
						intent.putExtra("pro", pro);
						intent.putExtra("city", city);
						intent.putExtra("county", county);
						// Each label is trimmed before joining, so the trailing spaces added on
						// click disappear and the names join with no separator; for example "A " +
						// "B " + "C" gives "ABC".
						intent.putExtra("name",
								pro_txt.getText().toString().trim()
										+ city_txt.getText().toString().trim()
										+ county_txt.getText().toString()
												.trim());
						setResult(100, intent);
						finish();

					}
				});

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty third label means no full selection was made, so result 100 is set with
				// no data; otherwise the same extras as a last-level click are returned.
				if (TextUtils.isEmpty(county_txt.getText().toString().trim())) {
					setResult(100);
				} else {
					Intent intent = new Intent();
					intent.putExtra("pro", pro);
					intent.putExtra("city", city);
					intent.putExtra("county", county);
					intent.putExtra("name",
							pro_txt.getText().toString().trim()
									+ city_txt.getText().toString().trim()
									+ county_txt.getText().toString().trim());
					setResult(100, intent);
				}
				finish();
			}
		});
	}

	/**
	 * Clearing happens before the request is sent. The cleared list is refreshed on screen at
	 * once, and new rows appear when a reply posts the matching handler message.
	 */
	public void sendAeroHttp(String areaCode, int requstCode) {
		// A code outside 1 to 3 clears nothing but is still sent, and onSuccess adds nothing for
		// it.
		if (requstCode == 1) {
			data.clear();
			adapter.notifyDataSetChanged();
		}

		if (requstCode == 2) {
			data_city.clear();
			adapter_city.notifyDataSetChanged();
		}

		if (requstCode == 3) {
			data_country.clear();
			adapter_country.notifyDataSetChanged();
		}

		FormBody.Builder builder = new FormBody.Builder();
		// Each request carries the session token and the parent area code, and its reply is parsed
		// as a JSON array of child areas.
		builder.add("token", app.getToken());
		builder.add("areaCode", areaCode);
		HttpTool.sendHttp(this, requstCode, G.address
				+ G.getLevelList, builder, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		// If the reply is not a JSON array, parsing falls back to an empty array, so no rows are
		// added, no refresh message is posted, and the list stays cleared.
		if (requestCode == 1) {
			JSONArray array = null;
			try {
				array = new JSONArray(result);
			} catch (JSONException e2) {
				e2.printStackTrace();
				array = new JSONArray();
			}

			// Each row maps areaid to the bean's state and areaname to its name; a message with
			// the level's number is posted inside the loop, once per row.
			for (int i = 0; i < array.length(); i++) {
				SelectBean bean = new SelectBean();
				bean.setState(GsonTool.getValue(array, i, "areaid"));
				bean.setName(GsonTool.getValue(array, i, "areaname"));
				data.add(bean);
				handler.sendEmptyMessage(1);
			}
		}

		if (requestCode == 2) {
			JSONArray array = null;
			try {
				array = new JSONArray(result);
			} catch (JSONException e2) {
				e2.printStackTrace();
				array = new JSONArray();
			}

			for (int i = 0; i < array.length(); i++) {
				SelectBean bean = new SelectBean();
				bean.setState(GsonTool.getValue(array, i, "areaid"));
				bean.setName(GsonTool.getValue(array, i, "areaname"));
				data_city.add(bean);
				handler.sendEmptyMessage(2);
			}
		}

		if (requestCode == 3) {
			JSONArray array = null;
			try {
				array = new JSONArray(result);
			} catch (JSONException e2) {
				e2.printStackTrace();
				array = new JSONArray();
			}

			for (int i = 0; i < array.length(); i++) {
				SelectBean bean = new SelectBean();
				bean.setState(GsonTool.getValue(array, i, "areaid"));
				bean.setName(GsonTool.getValue(array, i, "areaname"));
				data_country.add(bean);
				handler.sendEmptyMessage(3);
			}
		}
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		// The message number matches the request code that filled the list: 1, 2 and 3 refresh the
		// first, second and third list.
		if (msg.what == 1) {
			adapter.notifyDataSetChanged();
		}

		if (msg.what == 2) {
			adapter_city.notifyDataSetChanged();
		}

		if (msg.what == 3) {
			adapter_country.notifyDataSetChanged();
		}
	}
}
