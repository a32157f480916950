/*
 * Shows system messages with their title, content and send time.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.MesageBean;

import java.util.List;

/**
 * 系统消息，未读的标"未读"
 */
public class MessageAdapter extends FinanceListAdapter<MesageBean> {

	public MessageAdapter(Context context, List<MesageBean> list) {
		super(context, list, R.layout.finance_item_text);
	}

	@Override
	protected void bind(View view, MesageBean item, int position) {
		text(view, R.id.name, item.getTitle());
		text(view, R.id.content, item.getContent());
		text(view, R.id.time, item.getSendTime());
		// TextUtils.isEmpty treats a null and an empty readTime alike: both mark the message 未读,
		// and any read time blanks the state.
		text(view, R.id.state, TextUtils.isEmpty(item.getReadTime()) ? "未读" : "");
		text(view, R.id.money, "");
	}
}
