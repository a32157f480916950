/*
 * Lists loan types with a check icon: xuan_2_icon when isIsChoose is true, xuan_1_icon otherwise.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.LoanTypeMode;

import java.util.List;

/**
 * 贷款类型，选中的打勾
 */
public class LoanTypeListAdapter extends FinanceListAdapter<LoanTypeMode> {

	public LoanTypeListAdapter(Context context, List<LoanTypeMode> list) {
		super(context, list, R.layout.finance_item_text);
	}

	@Override
	protected void bind(View view, LoanTypeMode item, int position) {
		text(view, R.id.name, item.getTypeName());
		ImageView cb = (ImageView) view.findViewById(R.id.cb);
		// Nothing here changes the choice; the caller sets isIsChoose and notifies the adapter.
		cb.setVisibility(View.VISIBLE);
		cb.setImageResource(item.isIsChoose() ? R.mipmap.xuan_2_icon : R.mipmap.xuan_1_icon);
	}
}
