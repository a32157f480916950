/*
 * Fills reconciliation statement items with a description, date range, prices, confirm status and
 * order count. Two views per item report taps. The base adapter receives the context and list.
 * This subclass gives the layout through getLayoutId and fills one BillListModel per call of
 * bindData.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.View;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.BillListModel;

import java.util.List;

/**
 * @Description: 对账单
 */
public class RzBillAdapter extends BaseRecycleviewAdapter<BillListModel> {

    private Context mContext;

    public RzBillAdapter(Context mContext, List<BillListModel> mList) {
        super(mContext, mList);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getLayoutId() {
        // Every item uses rz_item_my_bill.
        return R.layout.rz_item_my_bill;
    }

    @Override
    public void bindData(BaseViewHolder holder, BillListModel data, int position) {
        holder.setText(R.id.bill_number_text, data.getReconDesc());
        // The range is wrapped in brackets with spaces, so a range "R" shows "[ R ]".
        holder.setText(R.id.bill_time_text, "[ "+data.getReconRange()+" ]");
        holder.setText(R.id.transit_money_text, data.getActualPrice());

        holder.setText(R.id.money_text, data.getCarriagePaidPrice());
        holder.setText(R.id.have_money_text, data.getCarriageEarlyPrice());
        holder.setText(R.id.have_money_text_2, data.getCarriageLaterPrice());
        holder.setText(R.id.bill_status,  data.getComfirmStatusText());
        // The order count gets a "单数 " prefix.
        holder.setText(R.id.dz_price_text, "单数 "+data.getOrderAmount());

        // The see_fp view is shown only when getShow is true and hidden otherwise. Both cases are
        // set because holders are reused.
        holder.setVisibility(R.id.see_fp, data.getShow()? View.VISIBLE: View.GONE);

        // Asks the holder to report taps on the whole item and on see_fp.
        holder.addOnClickListener(R.id.id_lay_item);
        holder.addOnClickListener(R.id.see_fp);

    }
}
