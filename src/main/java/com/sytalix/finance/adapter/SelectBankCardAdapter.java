/*
 * Lists SelectBankBean bank names in finance_item_text rows, each with a check image that reflects
 * the item's ckeck flag.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.SelectBankBean;

import java.util.List;

/**
 * 选择开户银行
 */
public class SelectBankCardAdapter extends FinanceListAdapter<SelectBankBean> {

	public SelectBankCardAdapter(Context context, List<SelectBankBean> list) {
		super(context, list, R.layout.finance_item_text);
	}

	@Override
	protected void bind(View view, SelectBankBean item, int position) {
		text(view, R.id.name, item.getBankName());
		// If the layout has no cb view, findViewById returns null and the next line throws; a cb
		// that is not an ImageView makes this cast throw instead.
		ImageView cb = (ImageView) view.findViewById(R.id.cb);
		// The image is made visible on every bind, whatever the layout itself declares for cb.
		cb.setVisibility(View.VISIBLE);
		cb.setImageResource(item.isCkeck() ? R.mipmap.xuan_2_icon : R.mipmap.xuan_1_icon);
	}
}
