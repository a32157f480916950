/*
 * Shows loan records: serial number, term, creation time and amount, with a state word chosen by
 * the tab's type.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.LoanRecordBean;

import java.util.List;

/**
 * 贷款记录，type为页签：0 申请中，1 待放款，2 还款中，3 申请失败
 */
public class LoanRecordAdapter extends FinanceListAdapter<LoanRecordBean> {
	private static final String[] STATE = {"申请中", "待放款", "还款中", "申请失败"};
	private int type;

	public LoanRecordAdapter(Context context, List<LoanRecordBean> list, int type) {
		super(context, list, R.layout.finance_item_text);
		this.type = type;
	}

	@Override
	protected void bind(View view, LoanRecordBean item, int position) {
		text(view, R.id.name, "贷款编号：" + item.getSerial_num());
		text(view, R.id.content, "期限：" + item.getDead_line_record());
		text(view, R.id.time, item.getCreate_time());
		text(view, R.id.money, item.getLoan_money() + "元");
		// Every row shows the same state, STATE[type]. type must be 0 to 3, since any other value
		// throws ArrayIndexOutOfBoundsException.
		text(view, R.id.state, STATE[type]);
	}
}
