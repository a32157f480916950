/*
 * Offers two withdrawal routes in a list. The first moves the wallet balance to a bank card and
 * shows the cached balance; the second transfers out of demand investments. Tapping row 0 opens
 * WithdrawActivity with the balance under "balanceStr"; any other row opens ActiveFianceActivity.
 */
package com.sytalix.finance.mine.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.EmApplyResultAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.active.ActiveFianceActivity;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择提现方式：钱包余额提现到银行卡，或从活期理财转出
 */
public class WithDrawSelectActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_list);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("提现");
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		String[] names = {"钱包余额提现", "活期理财转出"};
		// The balance is read once here, so the row shows the value cached when the screen opened;
		// the second row has no subtitle.
		String[] contents = {"可用余额" + app.getUserBean().getBalance() + "元", ""};
		for (int i = 0; i < names.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", names[i]);
			map.put("content", contents[i]);
			data.add(map);
		}
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new EmApplyResultAdapter(this, data));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow names: 0 is the wallet, 1 is demand investments.
				if (position == 0) {
					Bundle bundle = new Bundle();
					// The balance is read again at tap time and passed on as text.
					bundle.putString("balanceStr", app.getUserBean().getBalance());
					setIntent(WithdrawActivity.class, bundle);
				} else {
					setIntent(ActiveFianceActivity.class, null);
				}
			}
		});
	}
}
