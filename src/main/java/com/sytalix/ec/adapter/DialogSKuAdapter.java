/*
 * Lists SKU values as text chips for a selection dialog and highlights the chip whose SKU pid
 * matches the pid set through setSelectPid. Rows are recycled through a ViewHolder kept in the
 * view tag. setRecords and setSelectPid store their values without redrawing, so a change shows
 * only after the caller triggers notifyDataSetChanged.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.entity.SKU;

import java.util.ArrayList;

public class DialogSKuAdapter extends BaseAdapter {
    private ArrayList<SKU> skus = new ArrayList<>();
    private Context context;
    private String selectPid;

    public DialogSKuAdapter(Context context) {
        this.context = context;
    }

    public void setSelectPid(String selectPid) {
        this.selectPid = selectPid;
    }

    public void setRecords(ArrayList<SKU> skus) {
        this.skus = skus;
    }

    @Override
    public int getCount() {
        return skus.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the SKU.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_text_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_text_item = convertView.findViewById(R.id.tv_text_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // equals is called on the SKU's pid, so while no pid is set (null) no chip is highlighted.
        // Both branches set a background, so a recycled chip never keeps an old highlight.
        if (skus.get(position).getSku_pid().equals(selectPid)) {
            viewHolder.tv_text_item.setBackgroundResource(R.drawable.view_bg_corners_red_sel);
        } else {
            viewHolder.tv_text_item.setBackgroundResource(R.drawable.view_bg_corners_red_d);
        }
        // Surrounding whitespace is trimmed from the displayed value.
        viewHolder.tv_text_item.setText(skus.get(position).getSku_value().trim());
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_text_item;
    }

}
