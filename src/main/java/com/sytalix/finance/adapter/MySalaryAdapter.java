/*
 * Shows salary records from maps: month, type, pay time, and the amount with 元 appended; the state
 * field is always empty.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * 工资记录：月份、类别、发放时间、实发金额
 */
public class MySalaryAdapter extends FinanceListAdapter<Map<String, String>> {

	public MySalaryAdapter(Context context, List<Map<String, String>> list) {
		super(context, list, R.layout.finance_item_text);
	}

	@Override
	protected void bind(View view, Map<String, String> item, int position) {
		text(view, R.id.name, item.get("month"));
		text(view, R.id.content, item.get("type"));
		text(view, R.id.time, item.get("time"));
		// A money value of "8000" reads 8000元.
		text(view, R.id.money, item.get("money") + "元");
		text(view, R.id.state, "");
	}
}
