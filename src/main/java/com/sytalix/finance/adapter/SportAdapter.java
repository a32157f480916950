/*
 * Connects a list of SportBean items to the finance_item_text row layout; its bind override makes
 * no change to the row view, and SportBean has no fields to read.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.SportBean;

import java.util.List;

/**
 * 课堂"活动"页(页面尚未填充数据)
 */
public class SportAdapter extends FinanceListAdapter<SportBean> {

	public SportAdapter(Context context, List<SportBean> list) {
		super(context, list, R.layout.finance_item_text);
	}

	@Override
	protected void bind(View view, SportBean item, int position) {
	}
}
