/*
 * Shows the account balance screen as a three-row list built from amounts in result: total,
 * recharge total and withdrawn total. Every row also carries the balance, financeMoney,
 * walletFinanceMoney and withdrawIng values. findView fills the shared data list through
 * initListView before handing it to AccountBalanceAdapter. A single item listener then acts by
 * position: row 0 expands or collapses an inner panel, row 1 opens the recharge bill and row 2 the
 * withdrawal bill, both with start and end date strings.
 */
package com.sytalix.finance.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.AccountBalanceAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.bill.RechargeBillActivity;
import com.sytalix.finance.mine.bill.WithdrawBillOneActivity;
import com.sytalix.finance.tools.DateTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的-账户余额
public class AccountBalanceActivity extends BaseActivity implements View.OnClickListener {
	ListView listView;
	/**
	 * True while the inner panel of row 0 is hidden, so the next tap on that row shows it; each
	 * tap flips the flag.
	 */
	boolean is_show = true;
	AccountBalanceAdapter adapter;
	List<Map<String, Object>> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_account_balance);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_account_balance);
		listView = (ListView) findViewById(R.id.listView);
		data = new ArrayList<Map<String, Object>>();
		// Rows are added to data before the adapter is created and set on the list.
		initListView();
		adapter = new AccountBalanceAdapter(this, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					// getChildAt(0) is the first child view currently laid out in the list, which
					// is row 0 only while the list is scrolled to the top.
					LinearLayout ly_inner = (LinearLayout) ((LinearLayout) listView.getChildAt(0))
							.findViewById(R.id.ly_inner);
					if (is_show) {
						ly_inner.setVisibility(View.VISIBLE);
						is_show = false;
					} else {
						ly_inner.setVisibility(View.GONE);
						is_show = true;
					}
				}
				if (position == 2) {
					Bundle bundle = new Bundle();
					bundle.putString("start", DateTool.getData(-1));
					bundle.putString("end", DateTool.getData(0));
					setIntent(WithdrawBillOneActivity.class, bundle);
				}
				if (position == 1) {

					/** 标示符 */
					boolean flag = true;
					Bundle bundle = new Bundle();
					bundle.putString("start", DateTool.getData(-1));
					bundle.putString("end", DateTool.getData(0));
					bundle.putBoolean("flag", flag);
					setIntent(RechargeBillActivity.class, bundle);
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	private void initListView() {

		int[] im = { R.mipmap.total_revenue_one_icon, R.mipmap.recharge_2_icon, R.mipmap.withdraw_2_icon };
		String[] name = getResources().getStringArray(R.array.balance_name);
		String[] line = getResources().getStringArray(R.array.balance_line);
		String[] arrow = getResources().getStringArray(R.array.balance_arrow);
		// content[i] pairs with im[i] and name[i], so the balance_name, balance_line and
		// balance_arrow arrays need at least three entries each, or the loop fails on an index.
		String[] content = { result.getString("total"), result.getString("rechargeTotal"), result.getString("withdrawSuccess") };
		for (int i = 0; i < 3; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", name[i]);
			map.put("im", im[i]);
			map.put("line", line[i]);
			map.put("arrow", arrow[i]);
			map.put("content", content[i]);
			map.put("zhye", result.getString("balance"));
			map.put("frozen", result.getString("financeMoney"));
			map.put("walletFinanceMoney", result.getString("walletFinanceMoney"));
			map.put("withdrawIng", result.getString("withdrawIng"));
			data.add(map);
		}
	}

}
