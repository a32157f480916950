/*
 * Shows contracts as list rows, each with the contract name, type, total sales in tons, signing
 * unit and term, plus a status image chosen from the status text. getView recycles rows through a
 * ViewHolder kept in the view tag and fills the holder's view references only when a row is first
 * inflated. setList swaps the backing list and asks the list view to redraw. A null list yields
 * zero rows and a null getItem result.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.hs.beans.ContractModel;
import com.sytalix.ec.R;

import java.util.List;

/**
 * 功能：合同列表适配器
 */

public class ContractListAdapter extends BaseAdapter {

    private List<ContractModel> contractList;
    private Context context;

    public ContractListAdapter(Context context, List<ContractModel> contractList) {
        this.context = context;
        this.contractList = contractList;
    }

    @Override
    public int getCount() {
        if (contractList == null) {
            return 0;
        } else {
            return contractList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if (contractList == null) {
            return null;
        }
        return contractList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the row id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contract_list_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_title);
            viewHolder.tvTips = convertView.findViewById(R.id.tv_tips);
            viewHolder.tvContent1 = convertView.findViewById(R.id.tv_content1);
            viewHolder.tvContent2 = convertView.findViewById(R.id.tv_content2);
            viewHolder.tvContent3 = convertView.findViewById(R.id.tv_content3);
            viewHolder.ivState = convertView.findViewById(R.id.iv_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        ContractModel item = contractList.get(i);
        // For a null model the row is returned without rebinding, so its views keep whatever a
        // recycled row last showed.
        if (item != null) {
            String contractStatus = item.getContractStatus();
            // Status "履行中" gets the zt01 image, while "已履行" and every other status fall through to
            // zt02.
            switch (contractStatus) {
                case "履行中":
                    viewHolder.ivState.setImageResource(R.drawable.zt01);
                    break;
                case "已履行":
                default:
                    viewHolder.ivState.setImageResource(R.drawable.zt02);
                    break;
            }

            viewHolder.tvTitle.setText(item.getContractName());
            viewHolder.tvTips.setText(item.getContractType());
            // Example: a total of 500 renders as the sales label followed by "500 吨". A null value
            // is concatenated as the text "null".
            viewHolder.tvContent1.setText("销售总量:" + item.getTotalSales() + " 吨");
            viewHolder.tvContent2.setText("签约单位:" + item.getSigningUnit());
            viewHolder.tvContent3.setText("合同期限:" + item.getEffectiveDate() + " 至 " + item.getEndDate());
        }
        return convertView;
    }

    static class ViewHolder {

        TextView tvTitle;
        TextView tvTips;
        ImageView ivState;
        TextView tvContent1;
        TextView tvContent2;
        TextView tvContent3;
    }

    /**
     * Replaces the list by reference and calls notifyDataSetChanged, so the list view asks again
     * for the count and the rows.
     */
    public void setList(List<ContractModel> contractList) {
        this.contractList = contractList;
        notifyDataSetChanged();
    }
}
