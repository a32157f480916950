/*
 * Shows fixed-term holdings from maps keyed "one" to "four", plus "companyName", with labels
 * chosen by type.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * 我的定期：type 0 持有中(one名称、two本金、three预期收益、four剩余天数)，2 已完成(three实际收益、four完成时间)
 */
public class MyFixListAdapter extends FinanceListAdapter<Map<String, String>> {
	private int type;

	public MyFixListAdapter(Context context, List<Map<String, String>> list, int type) {
		super(context, list, R.layout.finance_item_text);
		this.type = type;
	}

	@Override
	protected void bind(View view, Map<String, String> item, int position) {
		text(view, R.id.name, item.get("one"));
		text(view, R.id.content, item.get("companyName") + "  本金" + item.get("two") + "元");
		// For type 0, four reads as time left and three as expected income; for any other type,
		// four reads as the completion time and three as actual income.
		text(view, R.id.time, type == 0 ? "剩余" + item.get("four") : "完成于" + item.get("four"));
		text(view, R.id.money, item.get("three") + "元");
		text(view, R.id.state, type == 0 ? "预期收益" : "实际收益");
	}
}
