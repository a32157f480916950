/*
 * Lists SelectBean names in finance_item_list rows and colors each name by the item's show flag.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.SelectBean;

import java.util.List;

/**
 * 省市区列表，选中项标红
 */
public class SelectAdapter extends FinanceListAdapter<SelectBean> {

	public SelectAdapter(Context context, List<SelectBean> list) {
		super(context, list, R.layout.finance_item_list);
	}

	@Override
	protected void bind(View view, SelectBean item, int position) {
		// Both branches set a color, so a row's color depends only on its own item: show true
		// gives rgb(241, 78, 79) and false gives rgb(51, 51, 51).
		text(view, R.id.name, item.getName()).setTextColor(item.isShow() ? Color.rgb(241, 78, 79) : Color.rgb(51, 51, 51));
		text(view, R.id.content, "");
	}
}
