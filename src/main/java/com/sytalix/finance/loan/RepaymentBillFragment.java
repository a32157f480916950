/*
 * Lists a user's loans for one tab of the bill pager, requesting the first 100 rows. When i is 0
 * it asks for loans still being repaid; any other value asks for completed loans. Each onStart
 * clears the list and refetches. onSuccess maps every reply row into a RepaymentBillBean, appends
 * them on the UI thread, and hides the empty-state hint once rows exist. Tapping a row opens a
 * detail screen with the row's id, plus extra fields for the repaying tab.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RepaymentBillAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.RepaymentBillBean;
import com.sytalix.finance.tools.DateTool;
import com.sytalix.finance.tools.DoubleTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;

public class RepaymentBillFragment extends Fragment implements HttpTool.HttpResult {

	View view;
	ListView listView;

	List<RepaymentBillBean> data;
	RepaymentBillAdapter adapter;
	/**
	 * Must be set before onCreateView, because findView passes it to the adapter, and the click
	 * listener and sendHttp both read it.
	 */
	public int i;
	TextView tishi;
	boolean needLoad = true;
	TextView bnApply;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_item_viewpager, null);
		findView(view);
		return view;
	}

	private void findView(View view) {
		listView=(ListView) view.findViewById(R.id.listView);
		tishi=(TextView) view.findViewById(R.id.tishi);
		 bnApply=(TextView) view.findViewById(R.id.bnApply);
		data=new ArrayList<RepaymentBillBean>();
		adapter=new RepaymentBillAdapter(getActivity(), data, i);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				needLoad=true;
				Bundle bundle=new Bundle();
				bundle.putString("id", data.get(position).getId());
				// For the repaying tab, the bundle's money and loanMoney keys carry the bean's
				// moneySource and serialNum. onSuccess filled these from the reply's yh and
				// loanMoney keys.
				if (i==0) {
					bundle.putString("time", data.get(position).getCreateTime());
					bundle.putString("type", data.get(position).getType());
					bundle.putString("money", data.get(position).getMoneySource());
					bundle.putString("loanMoney", data.get(position).getSerialNum());
					((BaseActivity) getActivity()).setIntent(RepaymentBillDetialActivity.class, bundle);
				}else {
					((BaseActivity) getActivity()).setIntent(RepaymentCompleteActivity.class, bundle);
				}
			}
		});
		// The hint stays visible until onSuccess finds rows, and the apply button starts hidden.
		tishi.setText("暂时没有还款记录");
		bnApply.setVisibility(View.GONE);
		bnApply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((BaseActivity) getActivity()).setIntent(EmApplyLoanActivity.class, null);
			}
		});
	}
	@Override
	public void onStart() {
		super.onStart();
		// Refetching on every onStart keeps the list current after the user returns from a detail
		// screen.
		sendHttp();
	}

	private void sendHttp() {
		// The list is cleared and the adapter notified first because onSuccess appends rather than
		// replaces, so a refetch would otherwise duplicate rows.
		data.clear();
		adapter.notifyDataSetChanged();
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", ((BaseActivity) getActivity()).app.getToken());
		builder.add("begin", 0+"");
		builder.add("rows", 100+"");
		if (i==0) {
			HttpTool.sendHttp(((BaseActivity) getActivity()), 0,
					G.address+G.queryUserLoanRepaying, builder, this);
			
		}else {
			HttpTool.sendHttp(((BaseActivity) getActivity()), 1, "加载中",
					G.address+G.queryUserLoanComplete, builder, this);
		}
		
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(int id, String result) {
		needLoad = false;
		// The reply id is not checked, since both endpoints are read as a rows array with the same
		// parsing loop.
		JSONArray array = GsonTool.getArray(result, "rows");
		final List<RepaymentBillBean> loaded = new ArrayList<RepaymentBillBean>();
		for (int i = 0, length = array.length(); i < length; i++) {
			RepaymentBillBean bean=new RepaymentBillBean();
			bean.setBorrow_product_name(GsonTool.getValue(array, i, "borrow_product_name"));
			bean.setId(GsonTool.getValue(array, i, "id"));
			// this.i is the tab type, while the bare i in this loop is the row index that shadows
			// it.
			if (this.i==0) {
				bean.setMoneySource(GsonTool.getValue(array, i, "yh"));
				bean.setType(GsonTool.getValue(array, i, "loanType"));
				bean.setCreateTime(GsonTool.getValue(array, i, "createTime"));
				bean.setLoanMoney(DoubleTool.formatDouble(DoubleTool.isNumtoDouble
						(GsonTool.getValue(array, i, "yh")),2,true));
				bean.setCompleteTime(GsonTool.getValue(array, i, "noCropus"));
				// A day value of "-" is shown as "/". Any other value gets the 日 suffix, so 3
				// becomes "3日".
				if ("-".equals(GsonTool.getValue(array, i, "day"))) {
					bean.setRepayingInterest("/");
				}else {
					bean.setRepayingInterest(GsonTool.getValue(array, i, "day")+"日");
				}
				bean.setSerialNum(GsonTool.getValue(array, i, "loanMoney"));
			}else {
				bean.setLoanMoney(GsonTool.getValue(array, i, "loan_money"));
				// completeTime is reparsed from the full timestamp pattern to keep only the
				// yyyy-MM-dd date.
				bean.setCompleteTime(DateTool.getDate(GsonTool.getValue(array, i, "completeTime")
						, "yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd"));
				bean.setRepayingInterest(GsonTool.getValue(array, i, "repayInterest"));
			}
			bean.setId(GsonTool.getValue(array, i, "id"));
			loaded.add(bean);
		}
		// The activity is checked only after parsing. If the fragment has detached, the parsed
		// rows are dropped.
		android.app.Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				data.addAll(loaded);
				// The hint is hidden here only when the combined list has at least one row.
				if (data.size()>0) {
					tishi.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

}
