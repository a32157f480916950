/*
 * Shows one loan's repayment summary and its per-period plan in a ListView, loading the data
 * lazily the first time the page is visible. The request can start in onCreateView or in
 * setUserVisibleHint, whichever finds the page visible with a view already built. The
 * BaseActivity's result bundle supplies the loan id and a money-source value that picks the
 * endpoint. onSuccess fills three summary fields and appends a header row plus one row per
 * repayment to the list the adapter already holds.
 */
package com.sytalix.finance.loan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RepaymentBillDetialAdapterOne;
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

public class RepaymentBillDetialFragmentOne extends Fragment implements
		HttpTool.HttpResult {

	View view;
	ListView listView;
	TextView yh_money, hk_bn, yih_money, sy_money;
	/**
	 * Same list instance given to the adapter in findView, so adding to it and calling
	 * notifyDataSetChanged refreshes the ListView.
	 */
	List<Map<String, String>> data;
	RepaymentBillDetialAdapterOne adapter;
	/**
	 * Becomes false only when a response is handled, so becoming visible again before then sends
	 * another request.
	 */
	boolean needLoad = true;
	/**
	 * Tracks whether the plan list is currently shown; IsShowList flips it together with the list
	 * visibility and arrow text.
	 */
	boolean IS_SHOW_FLAG = true;

	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup mContainer,
			Bundle arg2) {
		view = mInflater.inflate(R.layout.finance_item_viewpager_one, null);

		// 初始化
		findView(view);
		// Covers the case where the page was already marked visible before its view existed, when
		// setUserVisibleHint skipped loading.
		if (getUserVisibleHint() && needLoad) {
			sendHttp();
		}
		return view;
	}

	private void findView(View view) {
		listView = (ListView) view.findViewById(R.id.listView);
		yh_money = (TextView) view.findViewById(R.id.yh_money);
		hk_bn = (TextView) view.findViewById(R.id.hk_bn);
		yih_money = (TextView) view.findViewById(R.id.yih_money);
		sy_money = (TextView) view.findViewById(R.id.sy_money);
		data = new ArrayList<>();
		adapter = new RepaymentBillDetialAdapterOne(getActivity(), data);
		listView.setAdapter(adapter);
		// 松开时切换还款计划列表的显示
		hk_bn.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_UP == event.getAction()) {
					IsShowList();
				}
				// Returning true for every event, ACTION_DOWN included, keeps later events such as
				// ACTION_UP coming to this listener.
				return true;
			}
		});
	}

	private void IsShowList() {

		if (IS_SHOW_FLAG) {
			hk_bn.setText("还款计划 V");
			listView.setVisibility(View.GONE);
			IS_SHOW_FLAG = false;
		} else {
			hk_bn.setText("还款计划 Λ");
			listView.setVisibility(View.VISIBLE);
			IS_SHOW_FLAG = true;
		}

	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// setUserVisibleHint can be called before onCreateView or while detached, so loading waits
		// until both the view and the activity exist.
		if (isVisibleToUser == true && view != null && getActivity() != null) {
			//是否加载
			if (needLoad) {
				sendHttp();
			}

		}
	}

	/*
	 * 发送Http
	 */
	private void sendHttp() {
		FormBody.Builder requestBody = new FormBody.Builder();
		requestBody.add("token", ((BaseActivity) getActivity()).app.getToken());
		requestBody.add("id", ((BaseActivity) getActivity()).result.getString("id"));
		
		// A moneySource of "1" selects the _pt endpoint and any other value the _qy one; both use
		// flag 1 and this fragment as the callback.
		if(((BaseActivity) getActivity()).result.getString("moneySource").equals("1")){//平台
			HttpTool.sendHttp(((BaseActivity) getActivity()),
					1, "获取中", G.address + G.queryUserLoanInfos_pt, requestBody, RepaymentBillDetialFragmentOne.this);
		}else{//公司
			HttpTool.sendHttp(((BaseActivity) getActivity()),
					1, "获取中", G.address + G.queryUserLoanInfos_qy, requestBody, RepaymentBillDetialFragmentOne.this);
		}
	}

	public void onFailure() {
	}

	public void onSuccess(int flag, String response) {
		// 更新UI线程
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// Cleared on the UI thread together with the view updates, so later visibility
				// changes no longer trigger requests.
				needLoad = false;
				yh_money.setText(GsonTool.getValue(response, "yhze"));
				// Amount paid is "yhbj" plus "yhlx"; for example 1000 and 50 give 1050.
				yih_money.setText(""
						+ (BaseTool.isNumtoDouble(GsonTool.getValue(response, "yhbj")) + BaseTool
								.isNumtoDouble(GsonTool.getValue(response,
										"yhlx"))));
				sy_money.setText(GsonTool.getValue(response, "syhk"));
				
				// The header row is stored as the list's first item under the same "one" to "five"
				// keys as the data rows.
				Map<String, String> map2 = new HashMap<String, String>();
				map2.put("one", "期数");
				map2.put("two", "应还");
				map2.put("three", "已还");
				map2.put("four", "待还");
				map2.put("five", "还款日");
				data.add(map2);
				
				JSONArray arr = GsonTool.getArray(response, "repays");
				for (int i = 0; i < arr.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					// Period numbers start at 1, so array index 0 is shown as period 1.
					map.put("one", "" + (i + 1));
					// "two" is corpus + interest + txInterest.
					map.put("two",
							""
									+ (BaseTool.isNumtoDouble(GsonTool.getValue(arr, i,
											"corpus"))
											+ BaseTool.isNumtoDouble(GsonTool.getValue(arr, i,
													"interest")) + BaseTool
											.isNumtoDouble(GsonTool.getValue(arr, i,
													"txInterest"))) + "元");
					// "three" is actual_money + actual_txInterest + actual_interest.
					map.put("three",
							""
									+ (BaseTool.isNumtoDouble(GsonTool.getValue(arr, i,
											"actual_money"))
											+ BaseTool.isNumtoDouble(GsonTool.getValue(arr, i,
													"actual_txInterest")) + BaseTool
											.isNumtoDouble(GsonTool.getValue(arr, i,
													"actual_interest"))) + "元");
					// "four" is the "two" sum minus the "three" sum. For example, (100 + 5 + 0) −
					// (50 + 0 + 2.5) = 52.5.
					map.put("four",
							""
									+ (BaseTool.isNumtoDouble(GsonTool.getValue(arr, i,
											"corpus"))
											+ BaseTool.isNumtoDouble(GsonTool.getValue(arr, i,
													"interest"))
											+ BaseTool.isNumtoDouble(GsonTool.getValue(arr, i,
													"txInterest")) - BaseTool
											.isNumtoDouble(GsonTool.getValue(arr, i,
													"actual_money")) - BaseTool
											.isNumtoDouble(GsonTool.getValue(arr, i,
													"actual_txInterest"))
											- BaseTool.isNumtoDouble(GsonTool.getValue(arr,
													i, "actual_interest")))
									+ "元");
					// The repayment date is taken from "repay_date" unchanged.
					map.put("five", GsonTool.getValue(arr, i, "repay_date"));
					data.add(map);
				}
				adapter.notifyDataSetChanged();

			}
		});
	}

}
