/*
 * Shows fixed-term products: name, start amount, the amount still open to invest, the rate with a
 * % sign, and the loan status as returned.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.FinaceBean;

import java.util.List;

/**
 * 定期产品：名称、年化收益率、起投金额、剩余可投、状态
 */
public class FinaceAdapter extends FinanceListAdapter<FinaceBean> {

	public FinaceAdapter(Context context, List<FinaceBean> list) {
		super(context, list, R.layout.finance_item_text);
	}

	@Override
	protected void bind(View view, FinaceBean item, int position) {
		text(view, R.id.name, item.getShowName());
		text(view, R.id.content, item.getStartMoney() + "元起投");
		// A realMoney of 5000 reads 剩余可投5000元.
		text(view, R.id.time, "剩余可投" + item.getRealMoney() + "元");
		text(view, R.id.money, item.getInvestRate() + "%");
		text(view, R.id.state, item.getLoanStatus());
	}
}
