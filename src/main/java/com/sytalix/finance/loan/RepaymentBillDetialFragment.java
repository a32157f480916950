/*
 * Fills one detail list for a loan whose id and money source come from the host activity's result
 * bundle. The request is sent when the view is created while visible, or when it becomes visible
 * later. needLoad is cleared on the first success and stops any further visibility change from
 * fetching again. The endpoint depends on whether moneySource equals "1". onSuccess builds the
 * rows away from the list, posts them to the UI thread, and uses i to choose the row layout:
 * repayment entries for 0, summary amounts for 2, and loan attributes otherwise.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RepaymentBillDetialAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;

public class RepaymentBillDetialFragment extends Fragment implements HttpTool.HttpResult {

	View view;
	ListView listView;

	List<Map<String, String>> data;
	RepaymentBillDetialAdapter adapter;

	/**
	 * Set by the creator before the view is built. findView passes it to the adapter, and
	 * onSuccess uses it to pick which rows to build.
	 */
	public int i;
	boolean needLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_item_viewpager, null);
		findView(view);
		// Covers the case where the visibility hint arrived before the view existed, when
		// setUserVisibleHint skipped the request because view was still null.
		if (getUserVisibleHint() && needLoad) {
			sendHttp();
		}
		return view;
	}

	private void findView(View view) {
		listView=(ListView) view.findViewById(R.id.listView);
		data=new ArrayList<Map<String,String>>();
		adapter=new RepaymentBillDetialAdapter(getActivity(), data, i);
		listView.setAdapter(adapter);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The view and activity checks hold the request until onCreateView has created data and
		// the adapter, and while an activity is attached. sendHttp needs that activity's token and
		// result bundle.
		if (isVisibleToUser && needLoad && view != null && getActivity() != null) {
			sendHttp();
		}
	}

	private void sendHttp() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", ((BaseActivity) getActivity()).app.getToken());
		builder.add("id", ((BaseActivity) getActivity()).result.getString("id"));
		// The result bundle must hold moneySource. Any value other than "1", including "2", is
		// sent to the _qy endpoint.
		if (((BaseActivity) getActivity()).result.getString("moneySource").equals("1")) {
			HttpTool.sendHttp(((BaseActivity) getActivity()), 1, "获取中",
					G.address+G.queryUserLoanInfos_pt, builder, this);
		}else {
			HttpTool.sendHttp(((BaseActivity) getActivity()), 1, "获取中",
					G.address+G.queryUserLoanInfos_qy, builder, this);
		}
		
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(int id, String result) {
		android.app.Activity activity = getActivity();
		// A reply that arrives after detach is dropped, and needLoad stays true, so the next time
		// the fragment is visible with a view it fetches again.
		if (activity == null) {
			return;
		}
		needLoad = false;
		final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		JSONArray array=null;
		if (i==0) {
			try {
				// If detailList fails to parse as JSON, the array is left empty and the list
				// simply shows no rows.
				array=new JSONArray(GsonTool.getValue(result, "detailList"));
			} catch (JSONException e) {
				e.printStackTrace();
				array=new JSONArray();
			}
			// The loop variable shadows the field i, so inside the loop i is the array index and
			// not the page type.
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> map=new HashMap<String, String>();
				map.put("yh", GsonTool.getValue(array,i,"yh"));
				map.put("wh", GsonTool.getValue(array,i,"wh"));
				map.put("loan_money", GsonTool.getValue(array,i,"loan_money"));
				map.put("give_money_time", GsonTool.getValue(array,i,"give_money_time"));
				map.put("repays", GsonTool.getValue(array,i,"repays"));
				rows.add(map);
			}
		}else if (i==2) {
			String moneySource="";
			if (((BaseActivity) getActivity()).result.getString("moneySource").equals("1")) {
				moneySource="平台发标";
			}else if (((BaseActivity) getActivity()).result.getString("moneySource").equals("2")) {
				moneySource="核心企业";
			}else {
				// For sources other than 1 and 2, the label is read from the org_name field of the
				// reply's userLoan object.
				moneySource=GsonTool.getValue(GsonTool.getValue(result, "userLoan"), "org_name");
			}
			// keys and values are parallel arrays, paired by index into name/content rows. A new
			// label needs its value at the same position.
			String[] keys={"放款额度","等待放款","应还总额","已还本金","剩余本金","已还利息","剩余利息","资金来源"};
			String[] values={GsonTool.getValue(result, "fked"),GsonTool.getValue(result, "ddfk"),GsonTool.getValue(result, "yhze"),GsonTool.getValue(result, "yhbj"),
					GsonTool.getValue(result, "sybj"),GsonTool.getValue(result, "yhlx"),GsonTool.getValue(result, "sylx"),moneySource};
			for (int i = 0; i < keys.length; i++) {
				Map<String, String> map=new HashMap<String, String>();
				map.put("name", keys[i]);
				map.put("content", values[i]);
				rows.add(map);
			}
		}else {
			String moneySource="";
			if (((BaseActivity) getActivity()).result.getString("moneySource").equals("1")) {
				moneySource="平台发标";
			}else if (((BaseActivity) getActivity()).result.getString("moneySource").equals("2")) {
				moneySource="核心企业";
			}else {
				moneySource=GsonTool.getValue(GsonTool.getValue(result, "userLoan"), "org_name");
			}
			String[] keys={"货款编号","申请时间","贷款期限","贷款利率","还款方式","质押单位","资金来源"};
			// invest_rate is multiplied by 100 before saveTwo formats it, and then a % is
			// appended. For example, 0.085 becomes 8.5 before formatting.
			String[] values={GsonTool.getValue(GsonTool.getValue(result, "userLoan"), "serial_num"),GsonTool.getValue(GsonTool.getValue(result, "userLoan"), "create_time"),
					GsonTool.getValue(GsonTool.getValue(result, "userLoan"), "dead_line"),BaseTool.saveTwo(BaseTool.isNumtoDouble(GsonTool.getValue(GsonTool.getValue(result, "userLoan"), "invest_rate"))*100)+"%",
					GsonTool.getValue(GsonTool.getValue(result, "userLoan"), "loan_type_name"),GsonTool.getValue(result, "pledgeCompanyName"),moneySource};
			for (int i = 0; i < keys.length; i++) {
				Map<String, String> map=new HashMap<String, String>();
				map.put("name", keys[i]);
				map.put("content", values[i]);
				rows.add(map);
			}
		}
		// Posted with runOnUiThread so the rows are added and the adapter is notified on the main
		// thread, whichever thread delivers this callback.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Rows are appended rather than replacing the list. Because needLoad blocks
				// refetches after a success, each fragment instance fills its list once.
				data.addAll(rows);
				adapter.notifyDataSetChanged();
			}
		});
	}

}
