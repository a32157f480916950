/*
 * Fills five-column rows of the finance_item_five layout from string maps, one map per row,
 * copying the values under keys "one" to "five" into the views with matching ids.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * 还款计划表，五列：期数、应还、已还、待还、还款日(第一行是表头)
 */
public class RepaymentBillDetialAdapterOne extends FinanceListAdapter<Map<String, String>> {

	public RepaymentBillDetialAdapterOne(Context context, List<Map<String, String>> list) {
		super(context, list, R.layout.finance_item_five);
	}

	/**
	 * No position is treated specially, so the header row is bound like any other map. A missing
	 * key gives null from get, and that null is what is passed to text.
	 */
	@Override
	protected void bind(View view, Map<String, String> item, int position) {
		text(view, R.id.one, item.get("one"));
		text(view, R.id.two, item.get("two"));
		text(view, R.id.three, item.get("three"));
		text(view, R.id.four, item.get("four"));
		text(view, R.id.five, item.get("five"));
	}
}
