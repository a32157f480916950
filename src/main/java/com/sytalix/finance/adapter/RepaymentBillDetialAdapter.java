/*
 * Fills the two-field list row from maps, in one of two forms chosen by type.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * type 0 为放款明细(放款额、放款时间、已还、未还、还款次数)，其他为名称—内容
 */
public class RepaymentBillDetialAdapter extends FinanceListAdapter<Map<String, String>> {
	private int type;

	public RepaymentBillDetialAdapter(Context context, List<Map<String, String>> list, int type) {
		super(context, list, R.layout.finance_item_list);
		this.type = type;
	}

	@Override
	protected void bind(View view, Map<String, String> item, int position) {
		if (type == 0) {
			// For type 0, the name joins give_money_time with the loan amount: a loan_money of
			// "5000" adds "  放款5000元". Any other type uses the plain "name" and "content" keys.
			text(view, R.id.name, item.get("give_money_time") + "  放款" + item.get("loan_money") + "元");
			text(view, R.id.content, "已还" + item.get("yh") + "元  未还" + item.get("wh") + "元  还款" + item.get("repays") + "次");
		} else {
			text(view, R.id.name, item.get("name"));
			text(view, R.id.content, item.get("content"));
		}
	}
}
