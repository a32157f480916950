/*
 * Shows DuiZhangDanModel.JiaoKuanModel entries, filling five text columns per row from getRiqi,
 * getXianjin, getZhuanzhangjine, getChengdui and getZhuanzhangfangshi. The constructor keeps the
 * given list rather than copying it, and every call reads it live. So the list must not be null,
 * and the caller must notify after changing it. Each inflated row carries its holder as a tag, and
 * the final row is styled in theme_black while the rest are light_gray.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.DuiZhangDanModel;

import java.util.List;

/**
 * 功能：对账单列表 适配器
 */
public class BillJiaoKuanAdapter extends BaseAdapter {

    private Context mContext;
    private List<DuiZhangDanModel.JiaoKuanModel> mList;

    public BillJiaoKuanAdapter(Context context, List<DuiZhangDanModel.JiaoKuanModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the model at i; i must lie within 0 to size minus 1, or get throws.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are always 0, so they cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // A new view is inflated only when none is offered for reuse. Otherwise the holder
            // tagged on it is reused, and only the texts and colors change.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_jiao_kuan, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DuiZhangDanModel.JiaoKuanModel model = mList.get(i);
        // Every text is reset on each bind, so a reused row never keeps the previous entry's
        // values.
        holder.riQiTV.setText(model.getRiqi());
        holder.xianJinTV.setText(model.getXianjin());
        holder.jinETV.setText(model.getZhuanzhangjine());
        holder.chengDuiTV.setText(model.getChengdui());
        holder.fangShiTV.setText(model.getZhuanzhangfangshi());

        // Colors are set in both branches because a reused view may still carry the last row's
        // black. With 3 entries, only i == 2 takes theme_black. An empty list has no rows, so this
        // never runs with size 0.
        if (i == mList.size() - 1) {
            holder.riQiTV.setTextColor(ContextCompat.getColor(mContext, R.color.theme_black));
            holder.xianJinTV.setTextColor(ContextCompat.getColor(mContext, R.color.theme_black));
            holder.jinETV.setTextColor(ContextCompat.getColor(mContext, R.color.theme_black));
            holder.chengDuiTV.setTextColor(ContextCompat.getColor(mContext, R.color.theme_black));
            holder.fangShiTV.setTextColor(ContextCompat.getColor(mContext, R.color.theme_black));
        } else {
            holder.riQiTV.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            holder.xianJinTV.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            holder.jinETV.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            holder.chengDuiTV.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            holder.fangShiTV.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
        }

        return view;
    }

    private class ViewHolder {

        TextView riQiTV;
        TextView xianJinTV;
        TextView jinETV;
        TextView chengDuiTV;
        TextView fangShiTV;

        public ViewHolder(View view) {
            // The five ids must exist in item_bill_jiao_kuan; otherwise the matching field stays
            // null and its setText call throws.
            riQiTV = (TextView) view.findViewById(R.id.ri_qi_text);
            xianJinTV = (TextView) view.findViewById(R.id.xian_jin_text);
            jinETV = (TextView) view.findViewById(R.id.jin_e_text);
            chengDuiTV = (TextView) view.findViewById(R.id.cheng_dui_text);
            fangShiTV = (TextView) view.findViewById(R.id.fang_shi_text);
        }
    }
}
