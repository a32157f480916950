/*
 * Builds one finance_item_text row per credit map, combining several amount keys into labeled text
 * and showing the remaining amount on its own.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * 各核心企业的授信：总额、冻结、已用、剩余
 */
public class SupplyMoneyAdapter extends FinanceListAdapter<Map<String, String>> {

	public SupplyMoneyAdapter(Context context, List<Map<String, String>> list) {
		super(context, list, R.layout.finance_item_text);
	}

	@Override
	protected void bind(View view, Map<String, String> item, int position) {
		text(view, R.id.name, item.get("name"));
		// With total_money "5000" and freezon_money "0" this reads "授信5000元  冻结0元". A missing key
		// shows up as "null" in the text, because get returns null and concatenation prints it.
		text(view, R.id.content, "授信" + item.get("total_money") + "元  冻结" + item.get("freezon_money") + "元");
		text(view, R.id.time, "已用" + item.get("use_money") + "元");
		text(view, R.id.money, item.get("remain_money") + "元");
		// The state view always gets the same fixed label; the amount that label describes is the
		// money value set just above it.
		text(view, R.id.state, "剩余额度");
	}
}
