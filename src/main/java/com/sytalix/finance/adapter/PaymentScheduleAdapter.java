/*
 * Shows the rows of a repayment schedule: period, repay date, principal and interest, and the
 * status as given.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.PaymentScheduleBean;

import java.util.List;

/**
 * 回款计划：期数、还款日、本金、利息、状态
 */
public class PaymentScheduleAdapter extends FinanceListAdapter<PaymentScheduleBean> {

	public PaymentScheduleAdapter(Context context, List<PaymentScheduleBean> list) {
		super(context, list, R.layout.finance_item_text);
	}

	@Override
	protected void bind(View view, PaymentScheduleBean item, int position) {
		// Period 3 reads 第3期. The money field is left empty because principal and interest go in
		// the content field.
		text(view, R.id.name, "第" + item.getPeriod() + "期");
		text(view, R.id.content, "本金" + item.getCorpus() + "元  利息" + item.getInterest() + "元");
		text(view, R.id.time, item.getRepayDate());
		text(view, R.id.money, "");
		text(view, R.id.state, item.getStatus());
	}
}
