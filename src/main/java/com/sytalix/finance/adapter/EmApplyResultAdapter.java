/*
 * Shows name and content pairs, read from the "name" and "content" keys of each map, in the
 * two-field list row; any other keys are ignored.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * 贷款详情：名称 — 内容
 */
public class EmApplyResultAdapter extends FinanceListAdapter<Map<String, String>> {

	public EmApplyResultAdapter(Context context, List<Map<String, String>> list) {
		super(context, list, R.layout.finance_item_list);
	}

	@Override
	protected void bind(View view, Map<String, String> item, int position) {
		text(view, R.id.name, item.get("name"));
		text(view, R.id.content, item.get("content"));
	}
}
