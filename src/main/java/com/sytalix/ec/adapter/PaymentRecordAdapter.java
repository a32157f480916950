/*
 * Shows payment records, one row per Payment. Each row has an icon chosen by payment type, a title
 * built from the type name and company, the time, the amount, and a status label whose colors
 * depend on the pay state. setPayments replaces the list the adapter reads. getView reuses rows
 * through a ViewHolder kept on the row's tag, so each call resets every icon, text and color it
 * touches.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.entity.Payment;

import java.util.ArrayList;

/**
 * 缴费记录列表的 Adapter
 */
public class PaymentRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so getCount returns 0 before setPayments is called. setPayments keeps the
     * caller's list reference.
     */
    private ArrayList<Payment> payments = new ArrayList<>();

    public PaymentRecordAdapter(Context context){
        super();
        this.context = context;
    }

    public void setPayments(ArrayList<Payment> payments) {
        this.payments = payments;
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Payment.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup vg) {
        ViewHolder holder;
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_payment_record, null);
            holder = new ViewHolder();

            holder.iconImg = (ImageView) view.findViewById(R.id.icon_image);
            holder.nameTV = (TextView) view.findViewById(R.id.name_text);
            holder.timeTV = (TextView) view.findViewById(R.id.time_text);
            holder.moneyTV = (TextView) view.findViewById(R.id.money_text);
            holder.statusTV = (TextView) view.findViewById(R.id.status_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Payment payment = payments.get(pos);
        // 按充值类型显示图标
        if ("2".equals(payment.getPay_type())) {
            holder.iconImg.setImageResource(R.drawable.n_payment_icon04);
        }else if ("3".equals(payment.getPay_type())) {
            holder.iconImg.setImageResource(R.drawable.n_payment_icon02);
        }else if ("4".equals(payment.getPay_type())) {
            holder.iconImg.setImageResource(R.drawable.n_payment_icon01);
        }else if ("5".equals(payment.getPay_type())) {
            holder.iconImg.setImageResource(R.drawable.n_payment_icon03);
        }else {
            holder.iconImg.setImageDrawable(null);
        }

        // The type name and company are joined by a hyphen, so a type name Water and company City
        // give Water-City.
        holder.nameTV.setText(String.format("%s-%s", payment.getPay_type_name(), payment.getCorp_name()));
        holder.timeTV.setText(payment.getCreate_date());
        // The amount is shown exactly as the record holds it, with no currency sign or formatting
        // added.
        holder.moneyTV.setText(payment.getPay_money());

        //支付状态
        switch (payment.getPay_state()) {
            // Each case sets all three colors, not just the status color, because a row recycled
            // from a cancelled record would otherwise keep its gray name and amount. Unpaid shows
            // a red status, in progress a green one, and cancelled grays the whole row. Any other
            // state, such as 3, shows its raw code in black.
            case "0":
                holder.statusTV.setText("未支付");
                holder.statusTV.setTextColor(ContextCompat.getColor(context, R.color.theme_red));
                holder.nameTV.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
                holder.moneyTV.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
                break;
            case "1":
                holder.statusTV.setText("已支付");
                holder.statusTV.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
                holder.nameTV.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
                holder.moneyTV.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
                break;
            case "2":
                holder.statusTV.setText("支付中");
                holder.statusTV.setTextColor(ContextCompat.getColor(context, R.color.theme_green));
                holder.nameTV.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
                holder.moneyTV.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
                break;
            case "4":
                holder.statusTV.setText("已取消");
                holder.statusTV.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
                holder.nameTV.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
                holder.moneyTV.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
                break;
            default:
                holder.statusTV.setText(payment.getPay_state());
                holder.statusTV.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
                holder.nameTV.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
                holder.moneyTV.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
                break;
        }
        return view;
    }

    static class ViewHolder{
        ImageView iconImg;

        TextView nameTV;
        TextView timeTV;
        TextView moneyTV;
        TextView statusTV;
    }
}
