/*
 * Renders a list of vehicles as selectable tiles and draws the final list entry as an "add
 * vehicle" tile instead of a car. bindData styles each car tile from two inputs: the bean's
 * selected flag and, once setInvMonitor(true) is called, whether the bean's type is "1" (online).
 * Only the tile container cll_type is registered as clickable here, so the base adapter's click
 * listener decides what a tap does.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.TransCarBean;
import com.sytalix.ec.tool.ToastTools;

import java.util.List;

/**
 * 车辆选择的适配器，最后一项为添加车辆
 */
public class TransCarSelectAdapter extends BaseRecycleviewAdapter<TransCarBean> {

    /**
     * When true, tiles are styled by the online flag as well as by selection; it changes only
     * through setInvMonitor.
     */
    private boolean isInvMonitor;

    public TransCarSelectAdapter(Context context, List<TransCarBean> data) {
        super(context, data);
    }

    @Override
    public int getItemCount() {
        // The count includes the trailing entry that bindData turns into the add tile.
        return dataList.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_trans_select_car;
    }

    @Override
    public void bindData(BaseViewHolder holde, TransCarBean model, int position) {
        //设置item中控件id点击事件
        holde.addOnClickListener(R.id.cll_type);
        // The bean at the last position is never shown as a car: with 4 entries, index 3 always
        // becomes the add tile, so the list needs an entry there to hold its place.
        if (position == dataList.size() - 1) {
            Drawable mDrawable = context.getResources().getDrawable(R.drawable.ic_add_2x);
            ((TextView) holde.getView(R.id.tv_type)).setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null);
            ((TextView) holde.getView(R.id.tv_type)).setCompoundDrawablePadding(2);
            holde.setText(R.id.tv_type, "添加车辆");
            holde.setBgResource(R.id.cll_type, R.drawable.shape_rectangle_4_corner_grey);
            holde.setTextColor(R.id.tv_type, ContextCompat.getColor(context, R.color.chonghuo_red_color));
            holde.getView(R.id.iv_type).setVisibility(View.GONE);
        } else {
            ((TextView) holde.getView(R.id.tv_type)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holde.setText(R.id.tv_type, getItem(position).getCar());
            if (getItem(position).isSelected()) {//已选择的
                // Without monitoring, a selected car always gets the highlighted background, red
                // text and red check mark.
                if (!isInvMonitor) {
                    holde.setBgResource(R.id.cll_type, R.drawable.shape_rectangle_4_corner_fbea);
                    holde.setTextColor(R.id.tv_type, ContextCompat.getColor(context, R.color.chonghuo_red_color));
                    holde.getView(R.id.iv_type).setVisibility(View.VISIBLE);
                    holde.setBgResource(R.id.iv_type, R.drawable.selected_red_2x);
                } else {
                    if ("1".equals(getItem(position).getType())) {//是否在线(1在线)
                        holde.setBgResource(R.id.cll_type, R.drawable.shape_rectangle_4_corner_fbea);
                        holde.setTextColor(R.id.tv_type, ContextCompat.getColor(context, R.color.chonghuo_red_color));
                        holde.getView(R.id.iv_type).setVisibility(View.VISIBLE);
                        holde.setBgResource(R.id.iv_type, R.drawable.selected_red_2x);
                    } else {
                        // The toast is shown on every bind of a selected offline car, so each
                        // rebind or scroll back to it shows it again.
                        ToastTools.showShort(context, "该车辆计重设备未在线，\n请尽快恢复。");
                        holde.setBgResource(R.id.cll_type, R.drawable.shape_rectangle_4_corner_grey);
                        holde.setTextColor(R.id.tv_type, ContextCompat.getColor(context, R.color.black_333));
                        // The check mark stays visible for an offline selection but switches to
                        // the grey image.
                        holde.getView(R.id.iv_type).setVisibility(View.VISIBLE);
                        holde.setBgResource(R.id.iv_type, R.drawable.img_click_grey);
                    }
                }
            } else {
                if (!isInvMonitor) {
                    holde.setBgResource(R.id.cll_type, R.drawable.shape_rectangle_4_corner_white);
                    holde.setTextColor(R.id.tv_type, ContextCompat.getColor(context, R.color.app_text_color));
                } else {
                    // In monitoring mode, unselected online cars look normal and offline ones get
                    // a grey background and lighter text.
                    if ("1".equals(getItem(position).getType())) {
                        holde.setBgResource(R.id.cll_type, R.drawable.shape_rectangle_4_corner_white);
                        holde.setTextColor(R.id.tv_type, ContextCompat.getColor(context, R.color.app_text_color));
                    } else {
                        holde.setBgResource(R.id.cll_type, R.drawable.shape_rectangle_4_corner_grey);
                        holde.setTextColor(R.id.tv_type, ContextCompat.getColor(context, R.color.gray_999));
                    }
                }
                // Hiding the mark in every unselected case also clears one left by a view recycled
                // from a selected row.
                holde.getView(R.id.iv_type).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置是否按计重设备在线状态显示车辆，离线车辆置灰
     */
    public void setInvMonitor(boolean invMonitor) {
        isInvMonitor = invMonitor;
        // Rebinds all rows so the new styling applies at once.
        notifyDataSetChanged();
    }
}
