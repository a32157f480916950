/*
 * Shows investment records from maps: name, money and time. The content field shows companyName
 * only when showCompany is set.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * 投资/交易记录：name、money、time，showCompany时另显示companyName
 */
public class InvestPeopleAdapter extends FinanceListAdapter<Map<String, String>> {
	private boolean showCompany;

	public InvestPeopleAdapter(Context context, List<Map<String, String>> list, boolean showCompany) {
		super(context, list, R.layout.finance_item_text);
		this.showCompany = showCompany;
	}

	@Override
	protected void bind(View view, Map<String, String> item, int position) {
		text(view, R.id.name, item.get("name"));
		text(view, R.id.money, item.get("money"));
		text(view, R.id.time, item.get("time"));
		// With showCompany false the content is set to empty; the state field is always empty
		// here.
		text(view, R.id.content, showCompany ? item.get("companyName") : "");
		text(view, R.id.state, "");
	}
}
