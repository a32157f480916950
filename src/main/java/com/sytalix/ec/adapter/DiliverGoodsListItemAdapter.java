/*
 * Shows delivery records as list rows, each with a goods name, a vehicle line, a quantity, a date
 * and an optional freight tag. The bill type fixed in the constructor picks one icon for every row
 * and decides whether the quantity view is shown. Rows are recycled through a ViewHolder kept in
 * the view tag, and a null list yields zero rows.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.shape.view.ShapeTextView;
import com.sytalix.ec.R;
import com.sytalix.ec.bean.DiliverGoodsItemModel;

import java.util.List;

/**
 * 对账单或者是费用单的列表适配器
 */

public class DiliverGoodsListItemAdapter extends BaseAdapter {

    private List<DiliverGoodsItemModel> itemList;
    private Context context;

    /**
     * Bill type codes 0 to 4 each have their own icon, and any other value falls back to the
     * type-0 icon.
     */
    private int billType = 0;

    public DiliverGoodsListItemAdapter(Context context, List<DiliverGoodsItemModel> itemList, int type) {
        this.context = context;
        this.itemList = itemList;
        this.billType = type;
    }

    @Override
    public int getCount() {
        if (itemList == null) {
            return 0;
        } else {
            return itemList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the model.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_bill_list, null);
            viewHolder = new ViewHolder();
            viewHolder.title = view.findViewById(R.id.title);
            viewHolder.summary = view.findViewById(R.id.summary);
            viewHolder.money = view.findViewById(R.id.money);
            viewHolder.time = view.findViewById(R.id.time);
            viewHolder.bill_icon = view.findViewById(R.id.bill_icon);
            viewHolder.tv_type = view.findViewById(R.id.tv_type);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The icon depends only on billType, so every row of one adapter shows the same icon.
        switch (billType) {
            case 0://交款单
                viewHolder.bill_icon.setImageResource(R.drawable.icon_jiaokuan);
                break;

            case 1://发货单
                viewHolder.bill_icon.setImageResource(R.drawable.icon_fahuo);
                break;

            case 2://开票单
                viewHolder.bill_icon.setImageResource(R.drawable.icon_fapiao);
                break;

            case 3://兑付单
                viewHolder.bill_icon.setImageResource(R.drawable.icon_youhui);
                break;
            case 4://保证金单
                viewHolder.bill_icon.setImageResource(R.drawable.icon_baozhengjin);
                break;

            default:
                viewHolder.bill_icon.setImageResource(R.drawable.icon_jiaokuan);
                break;

        }

        DiliverGoodsItemModel item = itemList.get(i);
        // Type 3 hides the quantity view; its text is still set below but is not shown. Visibility
        // is set before the null check, so it applies to every row.
        if (billType == 3) {
            viewHolder.money.setVisibility(View.GONE);
        } else {
            viewHolder.money.setVisibility(View.VISIBLE);
        }
        // For a null model the text fields are not rebound and keep whatever a recycled row last
        // held.
        if (item != null) {

            viewHolder.money.setText(item.getNoutnum());
            viewHolder.title.setText(item.getInvname());
            // The vehicle value is appended straight after the tip string resource, with no
            // separator added here.
            viewHolder.summary.setText(context.getString(R.string.diliver_goods_item_tip) + item.getCvehicle());
            viewHolder.time.setText(item.getTjdate());
            // TextUtils.equals accepts null: null or any value other than exactly "Y" hides the
            // freight tag.
            if (TextUtils.equals("Y", item.getIfFreight())) {
                viewHolder.tv_type.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_type.setVisibility(View.GONE);
            }
        }
        return view;
    }

    static class ViewHolder {
        TextView title;
        TextView summary;
        TextView money;
        TextView time;
        ShapeTextView tv_type;
        ImageView bill_icon;
    }

}
