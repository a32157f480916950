/*
 * Binds a list of BankCardModel entries to rows that show the bank name, card number and
 * sign-state text, with the text greyed out when the card's grey flag is set. getView reuses
 * recycled rows through a tag-held holder, so the view lookups run once per inflated row.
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
import com.sytalix.ec.bean.BankCardModel;

import java.util.List;

public class AddAbcBank2Adapter extends BaseAdapter {

    /**
     * Kept by reference, so the caller's list at call time decides the row count and contents.
     */
    private List<BankCardModel> list;
    private Context mContext;

    public AddAbcBank2Adapter(Context context, List<BankCardModel> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so the list passed to the constructor must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the BankCardModel at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are looked up once and stored in the tag.
        if (convertView == null) {
            // Inflating with a null root means the item layout's own layout_* attributes on its
            // root are not applied by the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_abc_payment_cark2, null);
            holder = new HolderView();

            holder.bank_num = convertView.findViewById(R.id.bank_num);
            holder.bank_name = convertView.findViewById(R.id.bank_name);
            holder.statusTV = convertView.findViewById(R.id.status_text);
            
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        BankCardModel bankCardModel = list.get(position);

        holder.bank_name.setText(bankCardModel.getBank_name());
        holder.bank_num.setText(bankCardModel.getCard_no());
        holder.statusTV.setText(bankCardModel.getSign_state_desc());
        
        // Both branches set all three colours because a recycled row keeps its previous colours; a
        // grey row reused for an operable card would otherwise stay grey.
        if (bankCardModel.isIs_grey()) {
            //不可操作
            holder.bank_name.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            holder.bank_num.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            holder.statusTV.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
        } else {
          //可操作
            holder.bank_name.setTextColor(ContextCompat.getColor(mContext, R.color.theme_black));
            holder.bank_num.setTextColor(ContextCompat.getColor(mContext, R.color.theme_black));
            holder.statusTV.setTextColor(ContextCompat.getColor(mContext, R.color.theme_black));
        }
        return convertView;
    }

    /**
     * Caches the three text views of one row so rebinding skips findViewById.
     */
    static class HolderView {
        TextView bank_num;
        TextView bank_name;
        TextView statusTV;
    }
}
