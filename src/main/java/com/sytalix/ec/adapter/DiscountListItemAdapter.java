/*
 * Binds a list of DiscountItemModel records into item_bill_list rows, reusing each inflated row
 * through a ViewHolder kept in the view's tag. A single billType is set at construction and
 * applies to every row. It picks the row icon, and for type 3 it also hides the time view and
 * greys the money text. Each row's title, summary and money text come from the model at that
 * position. A null model leaves those texts as the recycled row last showed them.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.DiscountItemModel;

import java.util.List;

/**
 * 津贴发票适配器 （发货、开票、优惠）
 */
public class DiscountListItemAdapter extends BaseAdapter {
    private Context context;
    private List<DiscountItemModel> dataList;
    /**
     * Style selector for the whole adapter: set once in the constructor and never changed
     * afterwards, so all rows share one icon and one colour scheme.
     */
    private int billType = 0;

    public DiscountListItemAdapter(Context context, List<DiscountItemModel> dataList,int type) {
        this.context = context;
        this.dataList = dataList;
        this.billType = type;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a position in it.
        if (dataList == null) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the model stored at that position.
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
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_bill_list, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.summary = (TextView) convertView.findViewById(R.id.summary);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.bill_icon = (ImageView) convertView.findViewById(R.id.bill_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Types 0 and 5, and any unlisted value such as 7 or -1, all show icon_jiaokuan; types 1
        // to 4 each have their own icon.
        switch (billType){
            case 0:
                holder.bill_icon.setImageResource(R.drawable.icon_jiaokuan);
                break;
            case 1:
                holder.bill_icon.setImageResource(R.drawable.icon_fahuo);
                break;
            case 2:
                holder.bill_icon.setImageResource(R.drawable.icon_fapiao);
                break;
            case 3:
                holder.bill_icon.setImageResource(R.drawable.icon_youhui);
                break;
            case 4:
                holder.bill_icon.setImageResource(R.drawable.icon_baozhengjin);
                break;
            case 5:
                holder.bill_icon.setImageResource(R.drawable.icon_jiaokuan);
                break;
            default:
                holder.bill_icon.setImageResource(R.drawable.icon_jiaokuan);
                break;
        }

        DiscountItemModel itemBean = dataList.get(position);
        // Both branches set visibility and colour, so a recycled row never keeps the style left by
        // an earlier bind.
        if(billType == 3){
            holder.time.setVisibility(View.INVISIBLE);//隐藏时间
            holder.money.setTextColor(context.getResources().getColor(R.color.light_gray));//定义提成金额灰色
        }else{
            holder.time.setVisibility(View.VISIBLE);
            holder.money.setTextColor(context.getResources().getColor(R.color.app_text_color));
        }
        // The money view is filled from getTjdate(). The time view gets no text here; only its
        // visibility is set above.
        if (itemBean != null) {
            holder.title.setText(context.getString(R.string.discount_money_tip) + itemBean.getNsubmny());
            holder.title.getPaint().setFakeBoldText(true); //粗体
            holder.summary.setText("优惠类型: "+itemBean.getDocname() + "    " + context.getString(R.string.discount_item_given_money_tip) + itemBean.getNtotalsubmny());
            holder.money.setText(itemBean.getTjdate());
        }
        return convertView;

    }

    static class ViewHolder {
        TextView title;
        TextView summary;
        TextView money;
        TextView time;
        private ImageView bill_icon;
    }

}
