/*
 * Lists pre-collection records with a single-choice selection marker. currentSelect holds the
 * chosen row, where -1 means none. setCurrentSelect redraws so the marker moves, and
 * setProductB2Cs replaces the data and clears the choice. getView fills fee type, amount, due
 * date, expected profit, company and status from each record, and hasPassVertify picks the status
 * colour.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.finance.bean.OldPreCollectionsListBean;

import java.util.List;

public class OldPreCollectionAdapter extends BaseAdapter {

    private List<OldPreCollectionsListBean.BodyBean> products;
    private Context context;
    /**
     * Only one row can be marked at a time, because this single index drives the checkbox drawable
     * of every row.
     */
    private int currentSelect = -1; //选中的位置

    public OldPreCollectionAdapter(Context context, List<OldPreCollectionsListBean.BodyBean> products) {
        this.context = context;
        this.products = products;
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored, which keeps both the old data and the current selection. Otherwise
     * the selection resets to -1, so an index from the old list does not mark a row in the new
     * one.
     */
    public void setProductB2Cs(List<OldPreCollectionsListBean.BodyBean> products) {
        if (products != null) {
            this.products = products;
            notifyDataSetChanged();
            currentSelect = -1;
        }
    }

    public List<OldPreCollectionsListBean.BodyBean> getProductB2Cs() {
        return products;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products == null ? null : products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder = null;
        if (convertView == null) {
            holder = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_old_pre_collections, null);
            holder.lay_item = (LinearLayout) convertView.findViewById(R.id.lay_item);
            holder.id_cb = (TextView) convertView.findViewById(R.id.id_cb);
            holder.id_productName = (TextView) convertView.findViewById(R.id.id_productName);
            holder.tv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
            holder.id_tv_endDate = (TextView) convertView.findViewById(R.id.id_tv_endDate);
            holder.tv_expect_profit = (TextView) convertView.findViewById(R.id.tv_expect_profit);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // The checkbox background is set on every bind. For example, with currentSelect 2, row 2
        // gets the selected drawable and every recycled row elsewhere gets the unselected one.
        holder.id_cb.setBackgroundResource(position == currentSelect ? R.drawable.check_box_select : R.drawable.check_box_unselect);
        // Concatenating with "" turns a null fee type or status into the text "null" instead of
        // throwing.
        holder.id_productName.setText("" + products.get(position).getFeeType());//产品名称显示
        // Amounts carry the yuan suffix, so a value of 500 shows as "500元".
        holder.tv_product_price.setText(products.get(position).getMny() + "元");
        holder.id_tv_endDate.setText(products.get(position).getEffDate() + "到期");
        holder.tv_expect_profit.setText("预期收益：" + products.get(position).getProfit() + "元");
        holder.tv_company_name.setText("所属公司:" + products.get(position).getCorpShortName());
        holder.tv_status.setText("" + products.get(position).getStatus());
        // Approved rows get the blue colour and all others the login background colour.
        holder.tv_status.setTextColor(context.getResources().getColor(hasPassVertify(position) ? R.color.blue_4a : R.color.app_login_bk));

        return convertView;
    }

    /**
     * Prefixing "" makes a null status compare as "null", so only the exact status "已审核" returns
     * true; the position must lie within the list or get throws.
     */
    public boolean hasPassVertify(int position) {
        String status = "" + products.get(position).getStatus();
        return status.equals("已审核");
    }

    static class HolderView {
        TextView id_cb;
        TextView id_productName;
        LinearLayout lay_item;
        TextView tv_product_price;
        TextView id_tv_endDate;
        TextView tv_expect_profit;
        TextView tv_company_name;
        TextView tv_status;
    }

}
