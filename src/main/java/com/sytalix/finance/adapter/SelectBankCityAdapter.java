/*
 * Lists SelectBankCityBean city names in finance_item_text rows, each with a check image driven by
 * the item's select flag.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.SelectBankCityBean;

import java.util.List;

/**
 * 选择开户城市
 */
public class SelectBankCityAdapter extends FinanceListAdapter<SelectBankCityBean> {

	public SelectBankCityAdapter(Context context, List<SelectBankCityBean> list) {
		super(context, list, R.layout.finance_item_text);
	}

	@Override
	protected void bind(View view, SelectBankCityBean item, int position) {
		text(view, R.id.name, item.getName());
		// The cast needs cb to exist in the layout and to be an ImageView; otherwise this line or
		// the next one throws.
		ImageView cb = (ImageView) view.findViewById(R.id.cb);
		cb.setVisibility(View.VISIBLE);
		// xuan_2_icon is shown when select is true and xuan_1_icon when it is false, so toggling
		// the flag and rebinding swaps the image.
		cb.setImageResource(item.isSelect() ? R.mipmap.xuan_2_icon : R.mipmap.xuan_1_icon);
	}
}
