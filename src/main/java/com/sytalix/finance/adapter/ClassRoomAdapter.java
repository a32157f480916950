/*
 * Shows each article's title, author, creation time and read count in the shared text row.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.ClassRoomBean;

import java.util.List;

/**
 * 理财课堂文章
 */
public class ClassRoomAdapter extends FinanceListAdapter<ClassRoomBean> {

	public ClassRoomAdapter(Context context, List<ClassRoomBean> list) {
		super(context, list, R.layout.finance_item_text);
	}

	@Override
	protected void bind(View view, ClassRoomBean item, int position) {
		text(view, R.id.name, item.getTitle());
		text(view, R.id.content, item.getAuthor());
		text(view, R.id.time, item.getCreateTime());
		text(view, R.id.state, item.getWatch() + "阅读");
		// The money field is set to empty on every bind, so this row shows no amount.
		text(view, R.id.money, "");
	}
}
