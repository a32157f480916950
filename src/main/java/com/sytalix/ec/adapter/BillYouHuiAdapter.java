/*
 * Fills the five columns of each discount row through a holder kept in the view's tag, so
 * findViewById runs only once per inflated view. Text color depends on the position: the last row
 * gets one color and every other row gets another.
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
 * 功能：对账单 优惠明细 适配器。The last row is the total and is drawn dark.
 */
public class BillYouHuiAdapter extends BaseAdapter {

    private Context mContext;
    private List<DuiZhangDanModel.YouHuiModel> mList;

    public BillYouHuiAdapter(Context context, List<DuiZhangDanModel.YouHuiModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // The list is used directly, so it must not be null.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated with no parent, so the width and height set on the row root in the layout
            // are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_you_hui, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DuiZhangDanModel.YouHuiModel model = mList.get(i);
        holder.texts[0].setText(model.getLeixing());
        holder.texts[1].setText(model.getShangyuezhuanru());
        holder.texts[2].setText(model.getBenyueyouhui());
        holder.texts[3].setText(model.getBenyueyichong());
        holder.texts[4].setText(model.getZhuanruxiayue());
        // With four rows, row 3 is drawn theme_black and rows 0 to 2 light_gray. With a single
        // row, that row is the last one and is drawn dark. The color is set on every bind because
        // a reused view may come from the last row.
        int color = ContextCompat.getColor(mContext, i == mList.size() - 1 ? R.color.theme_black : R.color.light_gray);
        for (TextView t : holder.texts) {
            t.setTextColor(color);
        }
        return view;
    }

    private class ViewHolder {
        /**
         * The index order matches the setText calls in getView: 0 is the type, then last month
         * carried in, this month's discount, used this month, and carried to next month.
         */
        final TextView[] texts;

        ViewHolder(View view) {
            texts = new TextView[] {
                    (TextView) view.findViewById(R.id.lei_xing_text),
                    (TextView) view.findViewById(R.id.shang_yue_zhuan_ru_text),
                    (TextView) view.findViewById(R.id.ben_yue_you_hui_text),
                    (TextView) view.findViewById(R.id.ben_yue_yi_chong_text),
                    (TextView) view.findViewById(R.id.zhuan_ru_xia_yue_text) };
        }
    }
}
