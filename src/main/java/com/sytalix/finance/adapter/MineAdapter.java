/*
 * Builds the rows of the 我的 menu from maps; the "im" key must hold an Integer drawable id.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

/**
 * "我的"菜单：图标、名称、右侧文字txt；dot为"1"时显示红点，line为"1"时行下留分隔
 */
public class MineAdapter extends FinanceListAdapter<Map<String, Object>> {

	public MineAdapter(Context context, List<Map<String, Object>> list) {
		super(context, list, R.layout.finance_item_mine);
	}

	@Override
	protected void bind(View view, Map<String, Object> item, int position) {
		((ImageView) view.findViewById(R.id.im)).setImageResource((Integer) item.get("im"));
		text(view, R.id.name, (String) item.get("name"));
		// A missing txt becomes an empty string rather than null.
		text(view, R.id.txt, item.get("txt") == null ? "" : (String) item.get("txt"));
		// Only the exact string "1" shows the red dot or the line; any other value, or none, sets
		// them GONE.
		view.findViewById(R.id.dot).setVisibility("1".equals(item.get("dot")) ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.line).setVisibility("1".equals(item.get("line")) ? View.VISIBLE : View.GONE);
	}
}
