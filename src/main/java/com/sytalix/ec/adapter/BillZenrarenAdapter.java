/*
 * Inflates one row layout per item and fills its date, item and amount by looking up the text
 * views on every bind, with no view holder.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.ZenrarenBillsModel;

import java.util.List;

/**
 * 功能：红狮叫车对账单 明细 适配器: date, item and amount of each row.
 */
public class BillZenrarenAdapter extends BaseAdapter {

    private Context mContext;
    private List<ZenrarenBillsModel.BillModel> mList;

    public BillZenrarenAdapter(Context context, List<ZenrarenBillsModel.BillModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows empty instead of failing. The list
        // calls getItem and getView only for positions below this count.
        return mList == null ? 0 : mList.size();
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
        if (view == null) {
            // Inflated with no parent, so the row root's layout width and height are not applied.
            // A view passed back by the list is reused as it is.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_zenraren, null);
        }
        ZenrarenBillsModel.BillModel model = mList.get(i);
        ((TextView) view.findViewById(R.id.ri_qi_text)).setText(model.getBillDate());
        ((TextView) view.findViewById(R.id.xiang_mu_text)).setText(model.getItemName());
        ((TextView) view.findViewById(R.id.jin_e_text)).setText(model.getMoney());
        return view;
    }
}
