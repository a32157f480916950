/*
 * Shows each RepaymentRecordBean as one finance_item_text row, filling name, time, money and state
 * from the bean.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.RepaymentRecordBean;

import java.util.List;

/**
 * 还款记录：说明、时间、金额、类型
 */
public class RepaymentRecordAdapter extends FinanceListAdapter<RepaymentRecordBean> {

	public RepaymentRecordAdapter(Context context, List<RepaymentRecordBean> list) {
		super(context, list, R.layout.finance_item_text);
	}

	@Override
	protected void bind(View view, RepaymentRecordBean item, int position) {
		text(view, R.id.name, item.getSm());
		// The content view is set to an empty string on every bind, so that field always shows
		// nothing for these records.
		text(view, R.id.content, "");
		text(view, R.id.time, item.getTime());
		// String concatenation turns a money of "1200.00" into "1200.00元", and a null money into
		// "null元".
		text(view, R.id.money, item.getMoney() + "元");
		text(view, R.id.state, item.getType());
	}
}
