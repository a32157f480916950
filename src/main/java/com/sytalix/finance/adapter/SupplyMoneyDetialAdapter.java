/*
 * Connects SupplyMoneyDetialBean items to the finance_item_text row layout. SupplyMoneyDetialBean
 * declares no fields, and bind makes no change to the row view.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.SupplyMoneyDetialBean;

import java.util.List;

/**
 * 授信明细(页面尚未填充数据)
 */
public class SupplyMoneyDetialAdapter extends FinanceListAdapter<SupplyMoneyDetialBean> {

	public SupplyMoneyDetialAdapter(Context context, List<SupplyMoneyDetialBean> list) {
		super(context, list, R.layout.finance_item_text);
	}

	@Override
	protected void bind(View view, SupplyMoneyDetialBean item, int position) {
	}
}
