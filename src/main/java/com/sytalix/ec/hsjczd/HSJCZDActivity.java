/*
 * Shows a monthly bill summary and its item list for a chosen year and month, loading both from
 * the server when the screen opens and again each time a new month is picked. The year and month
 * TextViews are the only record of the selected period: findView seeds them with the previous
 * month, the picker callback overwrites them, and getListMonthBill reads them back to build the
 * request. A successful response fills three summary views and refills hsjczdItems, the list the
 * adapter shows. Tapping a row passes that whole list and the tapped index to HSJCZDXQActivity.
 */
package com.sytalix.ec.hsjczd;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.HSJCZDAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.HSJCZDItem;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 
 * @ClassName: HSJCZDActivity
 * @Description: 活塑绩差账单
 * 
 */
public class HSJCZDActivity extends BaseActivity implements OnClickListener,
		DialogTools.DateNYListener {

	private TextView tv_hjyf, tv_ljds, tv_ljds_dun;
	private ListView lv_hsjczd;
	private HSJCZDAdapter hsjczdAdapter;
	/**
	 * One list instance is shared by the adapter and the row click handler. It is cleared and
	 * refilled on each successful response, never replaced.
	 */
	private ArrayList<HSJCZDItem> hsjczdItems = new ArrayList<HSJCZDItem>();
	/**
	 * tv_n holds the year followed by a one-character suffix, and tv_y holds the bare month.
	 * onClick and getListMonthBill both parse this exact format.
	 */
	private TextView tv_n, tv_y;
	private RelativeLayout rlayout_ny;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hsjczd);
		findView();
		// Must run after findView, because the request reads the year and month that findView has
		// just written.
		getListMonthBill();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("我的账单", this, View.GONE, R.string.app_ok);
		rlayout_ny = (RelativeLayout) findViewById(R.id.rlayout_ny);
		tv_n = (TextView) findViewById(R.id.tv_n);
		tv_y = (TextView) findViewById(R.id.tv_y);
		Calendar c = Calendar.getInstance();
		Date date = new Date();
		c.setTime(date);
		// Calendar rolls the year back when needed, so in January the default becomes December of
		// the year before.
		c.add(Calendar.MONTH, -1);
		Date date2 = c.getTime();
		String year = CommonUtils.getSystemTime(8, date2);
		String month = CommonUtils.getSystemTime(9, date2);
		// The suffix is appended here and removed again by getListMonthBill, which drops the last
		// character. onClick keeps only the first four characters.
		tv_n.setText(year + "年");
		tv_y.setText(month);
		Log.i("电子账单,年:", year);
		Log.i("电子账单，月:", month);
		rlayout_ny.setOnClickListener(this);
		tv_hjyf = (TextView) findViewById(R.id.tv_hjyf);
		tv_ljds = (TextView) findViewById(R.id.tv_ljds);
		tv_ljds_dun = (TextView) findViewById(R.id.tv_ljds_dun);
		lv_hsjczd = (ListView) findViewById(R.id.lv_hsjczd);
		hsjczdAdapter = new HSJCZDAdapter(context);
		// Empty ViewStubs serve as header and footer, so adapter rows start at list position 1.
		// The header is added before setAdapter, as older platform versions require.
		ViewStub emptyView = new ViewStub(this);
		lv_hsjczd.addHeaderView(emptyView);
		lv_hsjczd.addFooterView(new ViewStub(this));
		lv_hsjczd.setAdapter(hsjczdAdapter);
		lv_hsjczd.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The full list and an index go to the detail screen, not a single item.
				bundle.putParcelableArrayList("hsjczdItems", hsjczdItems);
				// the list has a header view, so shift back by one
				bundle.putInt("position", position - 1);
				setIntent(HSJCZDXQActivity.class, bundle);
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();
		} else if (id == R.id.rlayout_ny) {
			// Takes the first four characters as the year, so it assumes a four-digit year. The
			// month is joined with a hyphen to form the picker's starting value.
			String nianyue = tv_n.getText().subSequence(0, 4) + "-"
					+ tv_y.getText();
			dialogTools.showDateNY(this, "hsjczd_rq", nianyue);
		}
	}

	@Override
	public void setDateNYListener(String flag, String years, String ry) {
		tv_n.setText(years + "年");
		tv_y.setText(ry);
		getListMonthBill();
	}

	private void getListMonthBill() {
		waitDialog.show();
		String url = G.address + G.LIST_MONTH_BILL;
		HSRequestParams params = new HSRequestParams(1);
		// Builds the parameter from the year text minus its last character plus the month text,
		// with no separator. A year of four digits and a month of 05 give those four digits
		// followed directly by 05.
		params.put(
				"yearMonth",
				tv_n.getText()
						.toString()
						.subSequence(0, tv_n.getText().length() - 1)
						.toString() + tv_y.getText().toString());
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String response, String msg, int status) {
				// Success is decided by the message text alone; status is consulted only when the
				// message is not success.
				if (msg.equals("success")) {
					String data = JsonUtil.getJsontoStringN(response, "data");
					String totalAmount = JsonUtil.getJsontoStringN(data,
							"totalAmount");
					String weightUnit = JsonUtil.getJsontoStringN(data,
							"weightUnit");
					String totalMoney = JsonUtil.getJsontoStringN(data,
							"totalMoney");
					String moneyUnit = JsonUtil.getJsontoStringN(data,
							"moneyUnit");
					String totalCount = JsonUtil.getJsontoStringN(data,
							"totalCount");
					// Amounts and units arrive as separate strings and are shown simply
					// concatenated.
					tv_hjyf.setText(totalMoney + moneyUnit);
					tv_ljds.setText("累计单数：" + totalCount + "单");
					tv_ljds_dun.setText("累计吨数：" + totalAmount + weightUnit);
					// Old rows are cleared first. A null or empty list adds nothing, and the
					// adapter is still refreshed.
					hsjczdItems.clear();
					ArrayList<HSJCZDItem> items = JsonUtil.getObjectList(
							HSJCZDItem.class,
							JsonUtil.getJsontoStringN(data, "list"));
					if (items != null && items.size() > 0) {
						hsjczdItems.addAll(items);
					}
					hsjczdAdapter.setHsjczdItems(hsjczdItems);
					// Setting the adapter again redraws the list from the refilled data; the
					// header and footer added in findView stay in place.
					lv_hsjczd.setAdapter(hsjczdAdapter);
				} else {
					if (status == 400 || status == 100) {// 验证失败，无权获取数据，重定向到登录页面
						setIntent(LoginActivity.class);
					} else {
						// Any other rejected request shows the server message and closes the
						// screen.
						ToastTools.showShort(context, msg);
						finish();
					}
				}
				waitDialog.cancel();
			}

			@Override
			public void onFailure(String statusCode, String errorMessage) {
				// A transport-level failure also shows the error and closes the screen.
				ToastTools.showShort(context, errorMessage);
				finish();
			}
		});
	}
}
