/*
 * Lists the repayment records of one loan in a ListView. onCreate reads userLoanId from the
 * inherited result, builds the list and requests the records with no date range. The title's right
 * button opens a date-range dialog, which empties the list and requests again with the chosen
 * dates. onSuccess posts the JSON through the inherited handler, and doSomethings parses the rows
 * into beans, appends them to data and refreshes the adapter.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RepaymentRecordAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.bean.RepaymentRecordBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;

/**
 * 还款记录
 *
 */
public class RepaymentRecordActivity extends BaseActivity implements
		View.OnClickListener, HttpTool.HttpResult {
	ListView listView;
	String userLoanId;
	List<RepaymentRecordBean> data;
	RepaymentRecordAdapter adapter;
	/**
	 * Passed as the option list to the filter dialog; nothing in this class adds to it.
	 */
	List<DialogStyleBean> data_list = new ArrayList<DialogStyleBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_repayment_record);
		userLoanId = result.getString("userLoanId");
		findView();
		// Null dates mean neither startDate nor endDate is sent, so the first load is not filtered
		// by date.
		sendHttp(null, null, 0);
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_repayment_record);
		listView = (ListView) findViewById(R.id.listView);
		titleView.setRight(R.string.activity_active_select, this);
		data = new ArrayList<RepaymentRecordBean>();
		adapter = new RepaymentRecordAdapter(this, data);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == titleView.getRightId()) {
			DialogTool.SelectMoreDialog(this, false, true, data_list,
					new DialogTool.DialogCompleteWithDate() {

						@Override
						public void sucess(String start_time,
								String end_time, int type) {
							// The list is emptied before the new request because doSomethings only
							// appends; without this the filtered rows would follow the old ones.
							data.clear();
							sendHttp(start_time, end_time, 0);
						}
					});
		}
	}

	private void sendHttp(String start_time, String end_time, int begin) {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("model", "1");
		if (!TextUtils.isEmpty(start_time)) {
			builder.add("startDate", start_time);
		}
		if (!TextUtils.isEmpty(end_time)) {
			builder.add("endDate", end_time);
		}
		if (!TextUtils.isEmpty(userLoanId)) {
			builder.add("objectId", userLoanId);
		}
		// Every caller passes 0 for begin and rows is fixed at 100, so each query fetches at most
		// the first 100 records.
		builder.add("begin", begin + "");
		builder.add("rows", "100");
		// A missing flag counts as false and picks the loan repayment endpoint; true picks the
		// debt repayment endpoint, with the same form fields.
		if (!result.getBoolean("flag", false))
			HttpTool.sendHttp(this, 0, "获取中", G.address
							+ G.queryEmpLoanRepayment, builder, this);
		else
			HttpTool.sendHttp(this, 0, "获取中", G.address
							+ G.queryEmpDebtRepayment, builder, this);
	}

	@Override
	public void onSuccess(int code, String json) {
		// Only request code 0 is forwarded; onFailure does nothing, so a failed request leaves the
		// list as it was.
		if (code == 0) {
			Message message = new Message();
			message.obj = json;
			message.what = 0;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			JSONArray array = GsonTool.getArray(msg.obj + "", "rows");
			for (int i = 0; i < array.length(); i++) {
				RepaymentRecordBean bean = new RepaymentRecordBean();
				// money goes through BaseTool.getSaveTwo before display; remark, operateTime and
				// type are stored as returned.
				bean.setMoney(BaseTool.getSaveTwo(GsonTool.getValue(array, i,
						"money")));
				bean.setSm(GsonTool.getValue(array, i, "remark"));
				bean.setTime(GsonTool.getValue(array, i, "operateTime"));
				bean.setType(GsonTool.getValue(array, i, "type"));
				data.add(bean);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
