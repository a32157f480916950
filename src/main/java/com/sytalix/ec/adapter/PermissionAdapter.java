/*
 * Supplies item_permission_layout to BaseRecycleviewAdapter and binds each PermissionBean's title
 * and description into that layout's two text views.
 */
package com.sytalix.ec.adapter;

import android.content.Context;

import com.sytalix.ec.R;
import com.sytalix.ec.rationale.PermissionBean;

import java.util.List;

public class PermissionAdapter extends BaseRecycleviewAdapter<PermissionBean> {

	public PermissionAdapter(Context context, List<PermissionBean> datas) {
		super(context, datas);
	}

	@Override
	public void bindData(BaseViewHolder holder, PermissionBean data, int position) {
		holder.setText(R.id.tv_permission_title, data.getTitle());
		holder.setText(R.id.tv_permission_content, data.getDesc());
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_permission_layout;
	}
}
