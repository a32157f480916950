/*
 * Two-row menu built from the bundle's totalFixMoney and totalLiveMoney. A tap on a row opens the
 * matching record list. Row order and the click mapping depend on each other.
 */
package com.sytalix.finance.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.EmApplyResultAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.active.ActiveFianceActivity;
import com.sytalix.finance.mine.fix.FixFianceActivity;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 理财记录：选择查看定期或活期，各显示持有总额
 */
public class FinanceSelectActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_list);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("理财记录");
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		// Parallel arrays: index 0 is fixed-term and index 1 is current. Reordering them would
		// also require changing the position test in the click handler.
		String[] names = {"定期理财", "活期理财"};
		String[] money = {result.getString("totalFixMoney"), result.getString("totalLiveMoney")};
		for (int i = 0; i < names.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", names[i]);
			// A total missing from the bundle is concatenated as the text null followed by 元.
			map.put("content", money[i] + "元");
			data.add(map);
		}
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new EmApplyResultAdapter(this, data));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 opens FixFianceActivity, and any other position opens
				// ActiveFianceActivity; no extras are passed.
				setIntent(position == 0 ? FixFianceActivity.class : ActiveFianceActivity.class, null);
			}
		});
	}
}
