/*
 * Shows DuiZhangDanModel.FaHuoModel entries, with four text columns per row taken from each
 * model's getters. The list passed to the constructor is kept rather than copied and is read at
 * every bind, so changes to it show after notifyDataSetChanged. It must not be null, because
 * getCount reads its size. The last row is drawn in theme_black and every other row in light_gray.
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
public class BillFaHuoAdapter extends BaseAdapter {

    private Context mContext;
    private List<DuiZhangDanModel.FaHuoModel> mList;

    public BillFaHuoAdapter(Context context, List<DuiZhangDanModel.FaHuoModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Unlike getItemId, this returns the model itself.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_fa_huo, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // All four texts are set on each bind, so a reused row never keeps the previous entry's
        // values.
        DuiZhangDanModel.FaHuoModel model = mList.get(i);
        holder.nameTV.setText(model.getHuowumingcheng());
        holder.numberTV.setText(model.getShuliang());
        holder.priceTV.setText(model.getDanjia());
        holder.moneyTV.setText(model.getJine());

        // Both branches set all four colors, because a recycled view may have been the last row
        // before. With 5 entries, only position 4 is black.
        if (i == mList.size() - 1) {
            holder.nameTV.setTextColor(ContextCompat.getColor(mContext, R.color.theme_black));
            holder.numberTV.setTextColor(ContextCompat.getColor(mContext, R.color.theme_black));
            holder.priceTV.setTextColor(ContextCompat.getColor(mContext, R.color.theme_black));
            holder.moneyTV.setTextColor(ContextCompat.getColor(mContext, R.color.theme_black));
        } else {
            holder.nameTV.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            holder.numberTV.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            holder.priceTV.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            holder.moneyTV.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
        }

        return view;
    }

    private class ViewHolder {

        TextView nameTV;
        TextView numberTV;
        TextView priceTV;
        TextView moneyTV;

        public ViewHolder(View view) {
            // The holder looks up its four views once, when the row is first inflated.
            nameTV = (TextView) view.findViewById(R.id.name_text);
            numberTV = (TextView) view.findViewById(R.id.number_text);
            priceTV = (TextView) view.findViewById(R.id.price_text);
            moneyTV = (TextView) view.findViewById(R.id.money_text);
        }
    }
}
