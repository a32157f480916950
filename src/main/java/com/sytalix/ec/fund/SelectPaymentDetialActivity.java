/*
 * Fetches and lists the payment records that match the filter passed in from SelectActivity.
 * onCreate copies the date range, pay_state and pay_type strings from the inherited bundle and
 * builds the list. getPaymentRecord then posts these strings with the user token. The response
 * replaces the payments list, refills the adapter and shows the summed amount. Tapping a row opens
 * PaymentItemDetialActivity for that record's pay_osn.
 */
package com.sytalix.ec.fund;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.PaymentRecordAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Payment;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

public class SelectPaymentDetialActivity extends BaseActivity implements OnClickListener {
	private ListView list;
	private ArrayList<Payment> payments = new ArrayList<Payment>();
	private PaymentRecordAdapter adapter;
	private String is_last_page = "0";
	private TextView tv_null, txt_num;
	private String date_begin,date_end,pay_state,pay_type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_payment_record);
		// Without a bundle the four filter fields stay null and are still put into the request.
		if(bundle!=null){
			date_begin=bundle.getString("date_begin");
			date_end=bundle.getString("date_end");
			pay_state=bundle.getString("pay_state");
			pay_type=bundle.getString("pay_type");
		}
		findView();
		getPaymentRecord();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_payment_record, this, View.GONE, R.string.app_select);

		list = (ListView) findViewById(R.id.list);
		tv_null = (TextView) findViewById(R.id.tv_null);
		txt_num = (TextView) findViewById(R.id.txt_num);

		adapter = new PaymentRecordAdapter(SelectPaymentDetialActivity.this);
		list.setAdapter(adapter);
		// Indexes the payments field, which the success handler replaces with the same list it
		// gives the adapter, so list positions match the records shown.
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("pay_osn", payments.get(position).getPay_osn());
				setIntent(PaymentItemDetialActivity.class, bundle);
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();
		}
	}

	private void getPaymentRecord() {
		String url = G.address + G.PAYMENT_RECORD;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("date_begin", date_begin);
		params.put("date_end", date_end);
		params.put("pay_state", pay_state);
		params.put("pay_type", pay_type);
		// page_num is sent as an empty string, and this class makes only this one request.
		params.put("page_num", "");
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String result, String msg, int status) {
				if (msg.equals("success")) {
					is_last_page = JsonUtil
							.getJsontoString(result, "is_last_page");
					JsonUtil.getJsontoString(result,
							"total_num");
					String record_list = JsonUtil.getJsontoString(result,
							"record_list");
					payments = JsonUtil.getObjectList(Payment.class,
							record_list);
					adapter.setPayments(payments);
					adapter.notifyDataSetChanged();

					// Sums pay_money over the records and skips empty values. For example, "12.5",
					// "7.5" and one empty value give 20.0, which is shown as "20.0". A value that
					// is not a number makes parseDouble throw.
					Double money = 0.0D;
					for (Payment payment : payments) {
						String pay_money = payment.getPay_money();
						if (!StringUtils.isEmpty(pay_money)) {
							money = money + Double.parseDouble(pay_money);
						}
					}
					txt_num.setText(money + "");

					// The empty-state text and the list are shown in turn, so exactly one of them
					// is visible after a successful response.
					if (payments.size() > 0) {
						tv_null.setVisibility(View.GONE);
						list.setVisibility(View.VISIBLE);
					} else {
						tv_null.setVisibility(View.VISIBLE);
						list.setVisibility(View.GONE);
					}
				} else {
					ToastTools.showShort(context, msg);
					// An error status of 400 or 100 sends the user to the login screen, and any
					// other error closes this screen.
					if (status == 400 || status == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
				pd.cancel();
			}

			@Override
			public void onFailure(String result, String msg) {
				// A failed request shows the handler's message and closes the screen rather than
				// leaving an empty list on display.
				ToastTools.showShort(context, msg);
				finish();
			}
		});
	}

}
