/*
 * A single-choice list: each row shows its title and a check icon drawn from isSelect, and a tap
 * makes that row the only selected one.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.DialogStyleBean;

import java.util.List;

/**
 * 单选列表：点一行即只选中该行，并告诉调用方位置
 */
public class DialogStyleAdapter extends FinanceListAdapter<DialogStyleBean> {
	private Doing doing;

	public interface Doing {
		void listener(int pos);
	}

	public DialogStyleAdapter(Context context, List<DialogStyleBean> list, Doing doing) {
		super(context, list, R.layout.finance_item_text);
		this.doing = doing;
	}

	@Override
	protected void bind(View view, DialogStyleBean item, final int position) {
		text(view, R.id.name, item.getTitle());
		ImageView cb = (ImageView) view.findViewById(R.id.cb);
		cb.setVisibility(View.VISIBLE);
		cb.setImageResource(item.isSelect() ? R.mipmap.xuan_2_icon : R.mipmap.xuan_1_icon);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With three rows, a tap on row 1 leaves the flags false, true, false. The list is
				// redrawn before doing.listener runs, so the callback sees the new flags.
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setSelect(i == position);
				}
				notifyDataSetChanged();
				doing.listener(position);
			}
		});
	}
}
