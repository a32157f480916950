/*
 * Inflates the penalty row layout and fills six text views from each bill, adding a label prefix
 * to all but the date and the amount. The layout's state icon is hidden on every bind.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.LiuXiangBean;

import java.util.List;

/**
 * 水泥流向处罚列表：每行一张单据（日期、公司、物料、金额、车辆、提货数量），与处罚单列表同一行样式。
 */
public class LiuXiangItemAdapter extends BaseAdapter {
    private Context context;
    private List<LiuXiangBean.BillsBean> billsBeanList;

    public LiuXiangItemAdapter(Context context, List<LiuXiangBean.BillsBean> billsBeanList) {
        this.context = context;
        this.billsBeanList = billsBeanList;
    }

    @Override
    public int getCount() {
        // The list is used directly and must not be null.
        return billsBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return billsBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflated with no parent. A reused row is filled again below, field by field.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chufa, null);
        }
        LiuXiangBean.BillsBean bean = billsBeanList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(bean.getBilldate());
        ((TextView) convertView.findViewById(R.id.tv_company)).setText("公司名称：" + bean.getCorpName());
        ((TextView) convertView.findViewById(R.id.tv_type)).setText("物料名称：" + bean.getInvname());
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(bean.getHjfkmny());
        ((TextView) convertView.findViewById(R.id.order_date)).setText("提货数量：" + bean.getNastnum());
        ((TextView) convertView.findViewById(R.id.tv_plate)).setText("运输车辆：" + bean.getCar());
        // Hidden on every bind because these bills have no state to show, and doing it each time
        // also covers reused views.
        convertView.findViewById(R.id.iv_state).setVisibility(View.GONE);
        return convertView;
    }
}
