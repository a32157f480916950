/*
 * Turns a list of bill records into ListView rows, reusing each row's child views through a
 * ViewHolder kept in the view's tag. One bill type, fixed in the constructor, applies to every
 * row: it picks the row icon and decides whether the amount and text are shown at all. The
 * customer name is shared by all rows and can be replaced through setCustName.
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
import com.sytalix.ec.bean.BillListItemModel;

import java.util.List;

public class BillListItemAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports zero rows, so getView is never asked for a position.
     */
    private List<BillListItemModel> billList;
    private Context context;
    /**
     * Selects the icon for every row: values 0 to 4 each have their own drawable, and any other
     * value falls back to the icon used for 0. Type 3 also hides the amount and blanks all four
     * texts.
     */
    private int billType = 0;
    private String custName = "";



    public BillListItemAdapter(Context context, List<BillListItemModel> billList, int billType,String custName) {
        this.context = context;
        this.billList = billList;
        this.billType = billType;
        this.custName = custName;
    }

    /**
     * Does not notify the list, so visible rows keep the old name until they are bound again.
     */
    public void setCustName(String custName) {
        this.custName = custName;
    }

    @Override
    public int getCount() {
        if (billList == null) {
            return 0;
        }
        return billList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bill model; callers needing the model must read it
        // from the list.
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
            holder.title = (TextView) convertView
                    .findViewById(R.id.title);
            holder.summary = (TextView) convertView
                    .findViewById(R.id.summary);
            holder.money = (TextView) convertView
                    .findViewById(R.id.money);
            holder.time = (TextView) convertView
                    .findViewById(R.id.time);
            holder.bill_icon = (ImageView) convertView
                    .findViewById(R.id.bill_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        switch (billType){
            case 0:
                holder.bill_icon.setImageResource(R.drawable.icon_jiaokuan); //缴款单D
                break;
            case 1:
                holder.bill_icon.setImageResource(R.drawable.icon_fahuo);//发货
                break;
            case 2:
                holder.bill_icon.setImageResource(R.drawable.icon_fapiao);//发票单F
                break;
            case 3:
                holder.bill_icon.setImageResource(R.drawable.icon_youhui); //优惠单Y
                break;
            case 4:
                holder.bill_icon.setImageResource(R.drawable.icon_baozhengjin);//保证金B
                break;
            default:
                holder.bill_icon.setImageResource(R.drawable.icon_jiaokuan);//缴款
                break;
        }
        // When the model is null the text fields are left untouched, so a recycled row keeps
        // whatever the previous bill wrote into it.
        BillListItemModel model = billList.get(position);
        // Visibility is set in both branches because the view may be recycled from a row in the
        // other state; GONE also removes the amount's space from the layout.
        if (billType == 3) {
            holder.money.setVisibility(View.GONE);
        } else {
            holder.money.setVisibility(View.VISIBLE);
        }
        if(model != null) {
            if (billType == 3) {
                holder.title.setText("");
                holder.summary.setText("");
                holder.money.setText("");
                holder.time.setText("");
            }else {
                holder.money.setText(model.getMny());
                // A null name leaves the title as it was, which on a recycled row is the previous
                // row's title.
                if(custName != null){
                    holder.title.setText(custName);
                }
                // The summary is the payment_dj_tip string followed directly by the djcode, with
                // no separator added here.
                holder.summary.setText(context.getString(R.string.payment_dj_tip) + model.getDjcode());
                holder.time.setText(model.getTjdate());
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView summary;
        TextView money;
        TextView time;
        ImageView bill_icon;

    }
}
