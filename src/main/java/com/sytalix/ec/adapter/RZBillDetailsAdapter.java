/*
 * Fills waybill detail items with the creation time, id, send and receive addresses, goods name,
 * arrival amount, optional unit price and actual price. The base adapter receives the context and
 * list. This subclass supplies the item layout through getLayoutId and writes one bean's fields
 * into a holder in bindData.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.RzAuthorizeOrderItemBean;

import java.util.List;

/**
 * @Description: 运单详情
 */
public class RZBillDetailsAdapter extends BaseRecycleviewAdapter<RzAuthorizeOrderItemBean> {
    public RZBillDetailsAdapter(Context mContext, List<RzAuthorizeOrderItemBean> mList) {
        super(mContext, mList);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getLayoutId() {
        // Every item uses hz_item_bill_details.
        return R.layout.hz_item_bill_details;
    }

    @Override
    public void bindData(BaseViewHolder holder, RzAuthorizeOrderItemBean data, int position) {
        holder.setText(R.id.time_text,data.getGmtCreateStr());
        holder.setText(R.id.order_id,data.getId());
        holder.setText(R.id.start_city,data.getSendAddress());
        holder.setText(R.id.end_city,data.getReceivedAddress());
        holder.setText(R.id.goods_name, data.getGoodsName());
        // The amount is wrapped in fixed text: an amount of "30" shows "到货30，运费".
        holder.setText(R.id.dao_huo_text,"到货"+data.getAmountStr()+"，运费");
        // TextUtils.isEmpty is true for both null and "", so either hides the unit price view.
        // Both branches set the visibility because a reused holder may still carry the other
        // state. A price of "120" shows "运价120".
        if(!TextUtils.isEmpty(data.getUnitPriceStr())){
            holder.setText(R.id.yun_jia_text,"运价"+data.getUnitPriceStr());
            holder.setVisibility(R.id.yun_jia_text, View.VISIBLE);
        }else{
            holder.setVisibility(R.id.yun_jia_text, View.GONE);
        }

        holder.setText(R.id.transit_money_text,data.getActualPrice());


    }
}
