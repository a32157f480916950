/*
 * Shows repayment bills. Every row shows the product name, and type chooses which bill fields fill
 * the rest.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.RepaymentBillBean;

import java.util.List;

/**
 * 还款账单，type 0 还款中(借款额、已还、距还款日天数)，其他为已还清(借款额、结清时间、已还利息)
 */
public class RepaymentBillAdapter extends FinanceListAdapter<RepaymentBillBean> {
	private int type;

	public RepaymentBillAdapter(Context context, List<RepaymentBillBean> list, int type) {
		super(context, list, R.layout.finance_item_text);
		this.type = type;
	}

	@Override
	protected void bind(View view, RepaymentBillBean item, int position) {
		text(view, R.id.name, item.getBorrow_product_name());
		// For type 0, content shows loanMoney after 已还 and state shows repayingInterest after
		// 距还款日. Any other type shows the repaid interest, the completion time, loanMoney as the
		// amount, and 已结清.
		if (type == 0) {
			text(view, R.id.content, "已还" + item.getLoanMoney() + "元");
			text(view, R.id.time, item.getCreateTime());
			text(view, R.id.money, item.getSerialNum() + "元");
			text(view, R.id.state, "距还款日" + item.getRepayingInterest());
		} else {
			text(view, R.id.content, "已还利息" + item.getRepayingInterest() + "元");
			text(view, R.id.time, item.getCompleteTime());
			text(view, R.id.money, item.getLoanMoney() + "元");
			text(view, R.id.state, "已结清");
		}
	}
}
