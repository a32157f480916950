/*
 * Shows loan products in a RecyclerView, one row per ProductListBean, and highlights the row whose
 * index equals currentSelect. Each row holds two alternative layouts: lay_normal for products with
 * a normal credit total and lay_type1 for products whose credit total is "-1", and
 * onBindViewHolder makes exactly one of them visible. Taps on either layout go to the listener
 * given to setOnMyItemClickListener, together with the row position. The highlight moves only when
 * setCurrentSelect is called and the rows are then bound again.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ProductListBean;

import java.text.DecimalFormat;
import java.util.List;

public class AllBorrowProductAdapter extends RecyclerView.Adapter<AllBorrowProductAdapter.ViewHolder> {

    private Context mContext;
    private List<ProductListBean> list;
    /**
     * Receives taps from both layouts of a row; while it is null, taps do nothing.
     */
    private LoanProductAdapter.OnMyItemClickListener listener;
    /**
     * The default of -1 matches no position, so no row is highlighted until a real index is set.
     */
    private int currentSelect = -1; //当前选中的产品下标

    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller makes to it show up
     * once rows are rebound.
     */
    public AllBorrowProductAdapter(Context context, List<ProductListBean> list, int currentSelect) {
        mContext = context;
        this.list = list;
        this.currentSelect = currentSelect;
    }

    public void setOnMyItemClickListener(LoanProductAdapter.OnMyItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.all_borrow_product_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        ProductListBean bean = list.get(position);
        // A credit total of exactly "-1" selects lay_type1 and any other value selects lay_normal,
        // so one layout is always hidden; getCreditTotal must not return null, since equals is
        // called on it.
        holder.lay_normal.setVisibility(bean.getCreditTotal().equals("-1") ? View.GONE : View.VISIBLE);
        holder.lay_type1.setVisibility(bean.getCreditTotal().equals("-1") ? View.VISIBLE : View.GONE);

        // Appending "" turns the value into text, so a null amount is shown as "null".
        holder.tv_canuse_amount.setText(bean.getCreditResidue() + "");
        // The day rate is parsed as a number and divided by 100, e.g. "5" becomes 0.05; a value
        // that does not parse throws NumberFormatException.
        holder.tv_interest.setText((Double.valueOf(bean.getDayRate())) / 100 + "");

        holder.tv_name.setText(bean.getProductName() + "");
        // Both layouts carry their own name and company labels, so each value is written into both
        // to keep them the same whichever layout is visible.
        holder.tv_name2.setText(bean.getProductName() + "");

        holder.tv_company.setText(bean.getRelatedCompanyName() + "");
        holder.tv_company2.setText(bean.getRelatedCompanyName() + "");

        // Both layouts report the same position, so the listener cannot tell from the position
        // alone which layout was tapped; it can check the view it is passed.
        holder.lay_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.myClick(v, position);
                }
            }
        });
        holder.lay_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.myClick(v, position);
                }
            }
        });


        // Every selection-dependent property is set on each bind in both branches, so a recycled
        // row never keeps the highlight of the row it showed before.
        boolean isSelect = currentSelect == position;
        holder.lay_normal.setBackgroundResource(isSelect ? R.drawable.product_bg_selected : R.drawable.product_bg_normal);

        holder.lay_type1.setBackgroundResource(isSelect ? R.drawable.product_bg_selected : R.drawable.product_bg_normal);

        // A selected row turns all text white over the selected background; unselected rows fall
        // back to each label's own grey or black.
        holder.tv_canuse_amount.setTextColor(mContext.getResources().getColor(isSelect ? R.color.white : R.color.black_333));
        holder.tv_interest.setTextColor(mContext.getResources().getColor(isSelect ? R.color.white : R.color.black_333));
        holder.tv_name.setTextColor(mContext.getResources().getColor(isSelect ? R.color.white : R.color.gray_666));
        holder.tv_company.setTextColor(mContext.getResources().getColor(isSelect ? R.color.white : R.color.gray_999));
        holder.tv_name2.setTextColor(mContext.getResources().getColor(isSelect ? R.color.white : R.color.black_333));
        holder.tv_company2.setTextColor(mContext.getResources().getColor(isSelect ? R.color.white : R.color.gray_666));

        holder.tv_money_str.setTextColor(mContext.getResources().getColor(isSelect ? R.color.white : R.color.black_333));
        holder.tv_canuse_amount_str.setTextColor(mContext.getResources().getColor(isSelect ? R.color.white : R.color.gray_999));
        holder.tv_precent_str.setTextColor(mContext.getResources().getColor(isSelect ? R.color.white : R.color.black_333));
        holder.tv_interest_str.setTextColor(mContext.getResources().getColor(isSelect ? R.color.white : R.color.gray_999));

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only stores the index; it is read in onBindViewHolder, so the change becomes visible once
     * affected rows are bound again.
     */
    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }

    /**
     * Formats with seven fixed decimals, e.g. 0.05 becomes "0.0500000".
     */
    private String dayRate(double daterate) {
        DecimalFormat format = new DecimalFormat("0.0000000");
        return format.format(daterate);
    }

    /**
     * Looks up each child view once when a row is inflated, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lay_normal, lay_type1;

        TextView tv_canuse_amount;
        TextView tv_interest;
        TextView tv_name, tv_company;
        TextView tv_name2, tv_company2;
        TextView tv_money_str;
        TextView tv_canuse_amount_str;
        TextView tv_precent_str;
        TextView tv_interest_str;

        public ViewHolder(View itemView) {
            super(itemView);
            lay_normal = itemView.findViewById(R.id.lay_normal);
            lay_type1 = itemView.findViewById(R.id.lay_type1);
            tv_canuse_amount = itemView.findViewById(R.id.tv_canuse_amount);
            tv_interest = itemView.findViewById(R.id.tv_interest);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_company = itemView.findViewById(R.id.tv_company);

            tv_name2 = itemView.findViewById(R.id.tv_name2);
            tv_company2 = itemView.findViewById(R.id.tv_company2);

            tv_money_str = itemView.findViewById(R.id.tv_money_str);
            tv_canuse_amount_str = itemView.findViewById(R.id.tv_canuse_amount_str);
            tv_precent_str = itemView.findViewById(R.id.tv_precent_str);
            tv_interest_str = itemView.findViewById(R.id.tv_interest_str);
        }
    }

    /**
     * Reports a tapped view together with the adapter position of its row.
     */
    public interface OnMyItemClickListener {
        void myClick(View view, int position);
    }
}
