/*
 * Shows each certificate slot's title, name and picture, with a mark saying whether it is
 * certified.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.CompanyCertificationBean;

import java.util.List;

/**
 * 企业认证的证件格子：标题、证件名、已传的图、已认证标记
 */
public class CompanyCertificationAdapter extends FinanceListAdapter<CompanyCertificationBean> {

	public CompanyCertificationAdapter(Context context, List<CompanyCertificationBean> list) {
		super(context, list, R.layout.finance_item_company_certification);
	}

	@Override
	protected void bind(View view, CompanyCertificationBean item, int position) {
		text(view, R.id.title, item.getTitle());
		text(view, R.id.name, item.getName());
		ImageView im = (ImageView) view.findViewById(R.id.im);
		// Both branches set the image on every bind, so a reused cell never keeps another slot's
		// bitmap; a slot without a bitmap shows the add icon.
		if (item.getBitmap() != null) {
			im.setImageBitmap(item.getBitmap());
		} else {
			im.setImageResource(R.drawable.add_img_icon);
		}
		// An isState of true shows 已认证; false shows 未认证.
		text(view, R.id.state, item.isState() ? "已认证" : "未认证");
	}
}
