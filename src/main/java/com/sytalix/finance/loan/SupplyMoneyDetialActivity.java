/*
 * Shows a titled list with the same layout and title as SupplyMoneyActivity, backed by a list of
 * SupplyMoneyDetialBean that starts empty; nothing in this class fills it or sends a request, so
 * it stays empty.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SupplyMoneyDetialAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.bean.SupplyMoneyDetialBean;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用金额
 *
 */
public class SupplyMoneyDetialActivity extends BaseActivity {
	ListView listView;
	List<SupplyMoneyDetialBean> data;
	SupplyMoneyDetialAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_supply_money);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_supply_money);
		listView = (ListView) findViewById(R.id.listView);
		data = new ArrayList<SupplyMoneyDetialBean>();
		adapter = new SupplyMoneyDetialAdapter(this, data);
		listView.setAdapter(adapter);
		// Rows accept taps, but the handler takes no action.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

}
