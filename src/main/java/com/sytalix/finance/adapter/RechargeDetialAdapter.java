/*
 * Inflates the shared text row for each item, but bind sets nothing, so every row shows the
 * layout's own content.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.RechargeDetialBean;

import java.util.List;

/**
 * 充值记录(页面尚未填充数据)
 */
public class RechargeDetialAdapter extends FinanceListAdapter<RechargeDetialBean> {

	public RechargeDetialAdapter(Context context, List<RechargeDetialBean> list) {
		super(context, list, R.layout.finance_item_text);
	}

	@Override
	protected void bind(View view, RechargeDetialBean item, int position) {
	}
}
