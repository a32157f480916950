/*
 * Shows up to six car type options as selectable chips; the selected one gets a highlighted
 * background, red text and a visible check image. The class gives BaseRecycleviewAdapter the item
 * layout and the per-row binding.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.TransCarBean;

import java.util.List;

/**
 * 调档车型列表
 */

public class TransCarListAdapter extends BaseRecycleviewAdapter<TransCarBean> {


    public TransCarListAdapter(Context context, List<TransCarBean> data) {
        super(context, data);
    }

    @Override
    public int getItemCount() {
        // Caps the count at 6, so a list of 9 shows only its first 6 entries.
        return dataList.size() <= 6 ? dataList.size() : 6;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_car;
    }

    @Override
    public void bindData(final BaseViewHolder holder, final TransCarBean bean, final int position) {

        // Registers the cll_type container with the holder's click handling on every bind.
        holder.addOnClickListener(R.id.cll_type);

        holder.setText(R.id.tv_type, getItem(position).getCar());

        // The selected state is read from the data item, so changing it and refreshing redraws the
        // chip.
        if (getItem(position).isSelected()) {
            holder.setBgResource(R.id.cll_type, R.drawable.shape_rectangle_4_fbea);
            holder.setTextColor(R.id.tv_type, ContextCompat.getColor(context, R.color.chonghuo_red_color));
            holder.getView(R.id.iv_type).setVisibility(View.VISIBLE);
        } else {
            holder.setBgResource(R.id.cll_type, R.drawable.shape_rectangle_r4_grey);
            holder.setTextColor(R.id.tv_type, ContextCompat.getColor(context, R.color.app_text_color));
            holder.getView(R.id.iv_type).setVisibility(View.GONE);
        }
    }
}
