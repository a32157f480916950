/*
 * Fills one row per refund application with its date, amount, expected completion text,
 * business-type label and a four-step progress tracker. BaseRecycleviewAdapter supplies the
 * holder, the item lookup and the click wiring, and this class only names the layout and binds
 * each row. A billStatus of 1, 2 or 3 decides which steps show as done, in progress or to do.
 * Status 3 also shows the completion badge and hides the right-hand area.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.ApplyRecordBean;

import java.math.RoundingMode;
import java.util.List;

/**
 * 申请记录列表adapter
 */
public class ApplyRecordListAdapter extends BaseRecycleviewAdapter<ApplyRecordBean> {


    public ApplyRecordListAdapter(Context context, List<ApplyRecordBean> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_apply_record_layout;
    }

    @Override
    public void bindData(final BaseViewHolder holder, ApplyRecordBean itemData, int position) {

        // Registers con_parent with the holder's click handling; this runs on every bind.
        holder.addOnClickListener(R.id.con_parent);
        holder.setText(R.id.tv_time, "申请日期：" + getItem(position).getApplyDate());

        // Rounded half-up to two places and printed without an exponent. For example, 12.5 becomes
        // "12.50", 3.14159 becomes "3.14", and 100 (stripped to 1E+2) becomes "100.00". getMoney
        // must not be null.
        holder.setText(R.id.tv_zkje_num, getItem(position).getMoney().stripTrailingZeros().setScale(2, RoundingMode.HALF_UP).toPlainString());
        holder.setText(R.id.tv_yjwc_num, getItem(position).getNeedDayText());
        // Business type 1 shows the goods-payment refund label and 2 shows the deposit refund
        // label. Any other value shows the deposit-to-goods-payment transfer label.
        holder.setText(R.id.tv_state, getItem(position).getBusinessType() == 1 ? "货款退款" : getItem(position).getBusinessType() == 2 ? "保证金退款" : "保证金转货款");

        // Only type 3 uses the transfer-amount caption; every other type uses the refund-amount
        // caption.
        holder.setText(R.id.tv_zkje, getItem(position).getBusinessType() == 3 ? "转款金额" : "退款金额");

        // The == comparisons below unbox this Integer, so billStatus must not be null.
        Integer billStatus = getItem(position).getBillStatus();
        holder.setVisibility(R.id.iv_complete, billStatus == 3 ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.ll_right, billStatus == 3 ? View.GONE : View.VISIBLE);

        // Status 1 shows step one as done, step two as in progress and steps three and four as to
        // do. Only the second step's label is dark.
        if (billStatus == 1) {
            holder.setBgResource(R.id.iv_step1, R.drawable.ic_done);
            holder.setBgResource(R.id.iv_step2, R.drawable.ic_doing);
            holder.setBgResource(R.id.iv_step3, R.drawable.ic_to_do);
            holder.setBgResource(R.id.iv_step4, R.drawable.ic_to_do);

            holder.setTextColor(R.id.tv_tjsq, ContextCompat.getColor(context, R.color.gray_b0b1b5));
            holder.setTextColor(R.id.tv_xtsh, ContextCompat.getColor(context, R.color.black_333));
            holder.setTextColor(R.id.tv_yhzz, ContextCompat.getColor(context, R.color.gray_b0b1b5));
            holder.setTextColor(R.id.tv_jywc, ContextCompat.getColor(context, R.color.gray_b0b1b5));

        } else if (billStatus == 2) {
            // Status 2 shows the first three steps as done and the last as in progress. Only the
            // last label is dark.
            holder.setBgResource(R.id.iv_step1, R.drawable.ic_done);
            holder.setBgResource(R.id.iv_step2, R.drawable.ic_done);
            holder.setBgResource(R.id.iv_step3, R.drawable.ic_done);
            holder.setBgResource(R.id.iv_step4, R.drawable.ic_doing);

            holder.setTextColor(R.id.tv_tjsq, ContextCompat.getColor(context, R.color.gray_b0b1b5));
            holder.setTextColor(R.id.tv_xtsh, ContextCompat.getColor(context, R.color.gray_b0b1b5));
            holder.setTextColor(R.id.tv_yhzz, ContextCompat.getColor(context, R.color.gray_b0b1b5));
            holder.setTextColor(R.id.tv_jywc, ContextCompat.getColor(context, R.color.black_333));

        } else if (billStatus == 3) {
            // Status 3 shows all four steps as done and all labels grey. The completion badge
            // shown above marks the record as finished.
            holder.setBgResource(R.id.iv_step1, R.drawable.ic_done);
            holder.setBgResource(R.id.iv_step2, R.drawable.ic_done);
            holder.setBgResource(R.id.iv_step3, R.drawable.ic_done);
            holder.setBgResource(R.id.iv_step4, R.drawable.ic_done);

            holder.setTextColor(R.id.tv_tjsq, ContextCompat.getColor(context, R.color.gray_b0b1b5));
            holder.setTextColor(R.id.tv_xtsh, ContextCompat.getColor(context, R.color.gray_b0b1b5));
            holder.setTextColor(R.id.tv_yhzz, ContextCompat.getColor(context, R.color.gray_b0b1b5));
            holder.setTextColor(R.id.tv_jywc, ContextCompat.getColor(context, R.color.gray_b0b1b5));

        }

    }


}
