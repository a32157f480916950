/*
 * Binds the bills of an ExchangeAwardDetailModel into item_exchange_award rows, each showing the
 * difference amount and the bill date exactly as the model returns them. The list is fixed at
 * construction, and a null list gives zero rows. Rows are reused through a ViewHolder stored in
 * the view tag, so each row is inflated and looked up only once.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.ExchangeAwardDetailModel;

import java.util.List;

public class ExchangeAwardItemAdapter extends BaseAdapter {
    private Context context;
    private List<ExchangeAwardDetailModel.BillsBean> dataList;

    public ExchangeAwardItemAdapter(Context context, List<ExchangeAwardDetailModel.BillsBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        if (dataList == null) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the BillsBean; callers that need the bean must read dataList
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root layout attributes of item_exchange_award
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_exchange_award, null);
            holder = new ViewHolder();
            holder.lowerAmountTv = (TextView) convertView.findViewById(R.id.id_tv_lower);
            holder.dateTv = (TextView) convertView.findViewById(R.id.id_tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ExchangeAwardDetailModel.BillsBean itemBean = dataList.get(position);
        holder.lowerAmountTv.setText(itemBean.getNdiffermny());
        holder.dateTv.setText(itemBean.getDbilldate());

        return convertView;

    }

    static class ViewHolder {
        TextView lowerAmountTv;
        TextView dateTv;
    }

}
