/*
 * Binds a list of bill detail records to ListView rows, with one bill type per adapter instance.
 * The constructor fixes the bill type and the company name. getView reuses each row's child views
 * through a holder stored in the tag, picks the row icon from the bill type, and fills title,
 * summary, time and amount from the record at that position. Every row therefore shows the same
 * icon and the same company title.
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
import com.sytalix.ec.bean.InvoiceDetailItemModel;

import java.util.List;

public class InvoiceListItemAdapter extends BaseAdapter {

    private Context context;
    private List<InvoiceDetailItemModel> dataList;
    private String custName = "";//公司名称
    /**
     * Values outside 0 to 4 fall through to the default icon, which is the same one used for type
     * 0.
     */
    private int billType = 0;//票据类型：0-交款,1-发货,2-发票,3-优惠,4-保证金

    public InvoiceListItemAdapter(Context context,List<InvoiceDetailItemModel> dataList,int billType,String custName){
        this.context = context;
        this.dataList = dataList;
        this.billType = billType;
        this.custName = custName;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep the old name until the
     * list binds them again.
     */
    public void setCustName(String custName){
        this.custName = custName;
    }

    @Override
    public int getCount() {

        return dataList == null ? 0:dataList.size();
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A fresh row is inflated and its five child views are looked up once and kept in the tag;
        // a recycled row reads them back instead of searching again.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bill_list, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.summary = (TextView) convertView.findViewById(R.id.summary);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.bill_icon = (ImageView) convertView.findViewById(R.id.bill_icon);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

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
            default:
                holder.bill_icon.setImageResource(R.drawable.icon_jiaokuan);
        }

        InvoiceDetailItemModel invoiceDetailItemModel = dataList.get(position);

        // Visibility is set in both branches because a recycled row may still carry the state from
        // its previous bind; type 3 rows hide the amount.
        if(billType ==3){
            holder.money.setVisibility(View.GONE);
        }else{
            holder.money.setVisibility(View.VISIBLE);
        }

        // A null record, or a null company name, leaves the recycled row's earlier text in place.
        if(invoiceDetailItemModel != null){
            if(custName != null){
                holder.title.setText(custName);
            }

            // The summary is the localized prefix string followed by the receipt code; a null code
            // appends the text "null".
            holder.summary.setText(context.getString(R.string.payment_dj_tip) + invoiceDetailItemModel.getVreceiptcode());
            holder.time.setText(invoiceDetailItemModel.getTjdate());
            holder.money.setText(invoiceDetailItemModel.getNtotalsummny());
        }

        return convertView;
    }

    static class ViewHolder{

        TextView title;//标题
        TextView summary;//摘要
        TextView money;//金额
        TextView time;//时间
        ImageView bill_icon;
    }

}
