/*
 * Shows the home entries: icon, name, description, rate and rate note.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.MainBean;

import java.util.List;

/**
 * 首页入口：图标、名称、说明、利率及利率说明
 */
public class MainAdapter extends FinanceListAdapter<MainBean> {

	public MainAdapter(Context context, List<MainBean> list) {
		super(context, list, R.layout.finance_item_text);
	}

	@Override
	protected void bind(View view, MainBean item, int position) {
		ImageView im = (ImageView) view.findViewById(R.id.im);
		im.setVisibility(View.VISIBLE);
		im.setImageResource(item.getIm());
		text(view, R.id.name, item.getName());
		text(view, R.id.content, item.getSm());
		// An empty rate leaves the field blank; any other rate gets a % appended, so "6.5" reads
		// 6.5%. getLl must not return null, since its length is read.
		text(view, R.id.money, item.getLl().length() == 0 ? "" : item.getLl() + "%");
		text(view, R.id.state, item.getDay());
	}
}
