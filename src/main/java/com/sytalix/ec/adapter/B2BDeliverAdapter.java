/*
 * Shows the products of an order as list rows, each with an image, a name, the unit price times
 * the quantity, a total line and a number field. The list arrives through setProduct_list and is
 * read at bind time, so the caller must call notifyDataSetChanged after replacing it. Tapping the
 * quantity, number, minus or plus view makes the same DialogTools.showBuynum call with the row's
 * product and this adapter. The hosting context must be an Activity, because it is cast to one for
 * that dialog.
 */
package com.sytalix.ec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.entity.OrderInfoProductB2B;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.view.image.RoundImageView;

import java.util.ArrayList;

public class B2BDeliverAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stays null until setProduct_list is called.
     */
    private ArrayList<OrderInfoProductB2B> product_list;
    private int index=-1;
    public B2BDeliverAdapter(Context context) {
        this.context = context;
    }
    public void setProduct_list(ArrayList<OrderInfoProductB2B> product_list) {
        this.product_list = product_list;
    }

    @Override
    public int getCount() {
        // With no list set this reports no rows.
        if (product_list == null){
            return 0;
        }else {
            return product_list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the product; rows read product_list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(convertView==null){
            // Inflating with a null parent means the layout_ attributes on the row XML's root are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_b2b_delivergoods_item, null);
            viewHolder = new ViewHolder();
            viewHolder.riv_img=(RoundImageView)convertView.findViewById(R.id.riv_img);
            viewHolder.tv_product_name=(TextView)convertView.findViewById(R.id.tv_product_name);
            viewHolder.tv_price=(TextView)convertView.findViewById(R.id.tv_price);
            viewHolder.tv_hj=(TextView)convertView.findViewById(R.id.tv_hj);
            viewHolder.tv_sub=(TextView)convertView.findViewById(R.id.tv_sub);
            viewHolder.tv_add=(TextView)convertView.findViewById(R.id.tv_add);
            viewHolder.tv_num=(TextView)convertView.findViewById(R.id.tv_num);
            viewHolder.tv_dw=(TextView)convertView.findViewById(R.id.tv_dw);
            viewHolder.tv_bh=(TextView)convertView.findViewById(R.id.tv_bh);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        if(product_list!=null&&product_list.size()!=0){
                // The image URL is G.address, then the product's pic_url, then "_300x300.jpg", so
                // a pic_url of "/p/1" ends in "/p/1_300x300.jpg". The placeholder shows until
                // Glide has loaded the image.
                Glide.with(context)
                        .load(G.address + product_list.get(position).getPic_url() + "_300x300.jpg")
                        .placeholder(R.drawable.n_default_img)
                        .into(viewHolder.riv_img);
                viewHolder.tv_product_name.setText(product_list.get(position).getName());
                //单价x数量
        String price="￥"+product_list.get(position).getPrice()+
                "x"+product_list.get(position).getBuynum()+product_list.get(position).getUnit();
                // The price line joins "￥", the price, "x", buynum and the unit with no spaces;
                // price 12.5, buynum 3 and unit "t" give "￥12.5x3t".
                viewHolder.tv_price.setText(price);
        String total = "合计:￥"+product_list.get(position).getTotalStr()+"(含运费￥"+product_list.get(position).getShipPrice()+"，装卸费￥"+product_list.get(position).getHandPrice()+")";
                // The total, freight and handling values are shown as their getters return them;
                // no arithmetic is done here.
                viewHolder.tv_hj.setText(total);
                // An empty cement value shows a prompt text instead. getCement must not return
                // null, since equals is called on its result.
                if(product_list.get(position).getCement().equals("")){
                    viewHolder.tv_bh.setText("请输入商品编号");
                }else{
                    viewHolder.tv_bh.setText(product_list.get(position).getCement());
                }
                // Appending "" makes the value a String, so setText treats it as text; a bare int
                // would be read as a string resource id.
                viewHolder.tv_num.setText(product_list.get(position).getBuynum()+"");

            // Listeners are set again on every bind, replacing those a recycled view held, so each
            // click uses this bind's position. All four listeners make the same showBuynum call.
            viewHolder.tv_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTools dt=new DialogTools((Activity) context);
                    dt.showBuynum("buynum", product_list.get(position), B2BDeliverAdapter.this,true);
                }
            });
            viewHolder.tv_bh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTools dt=new DialogTools((Activity) context);
                    dt.showBuynum("buynum", product_list.get(position), B2BDeliverAdapter.this,true);
                }
            });
            viewHolder.tv_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTools dt=new DialogTools((Activity) context);
                    dt.showBuynum("buynum", product_list.get(position), B2BDeliverAdapter.this,true);
                }
            });
            viewHolder.tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTools dt=new DialogTools((Activity) context);
                    dt.showBuynum("buynum", product_list.get(position), B2BDeliverAdapter.this,true);
                }
            });
        }

        return convertView;
    }
    static class ViewHolder {
        private RoundImageView riv_img;
        private TextView tv_product_name;
        private TextView tv_price;
        private TextView tv_hj;
        private TextView tv_sub;
        private TextView tv_add;
        private TextView tv_num;
        private TextView tv_dw;
        private TextView tv_bh;

    }

}
