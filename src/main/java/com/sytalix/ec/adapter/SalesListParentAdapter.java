/*
 * Shows questionnaire results as a list of groups, where each element of the outer list is one
 * group of CommonSalesBean answers. The group title comes from the first answer's content. The
 * answers go into a nested vertical RecyclerView driven by a new SalesListChildAdapter. Each bind
 * builds a fresh layout manager and child adapter for that group.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.QuestionnaireBean;

import java.util.List;

public class SalesListParentAdapter extends RecyclerView.Adapter {

    private Context mContext;
    List<List<QuestionnaireBean.NewSalesResultBean.CommonSalesBean>> list;

    public SalesListParentAdapter(Context context, List<List<QuestionnaireBean.NewSalesResultBean.CommonSalesBean>> list) {
        this.mContext = context;
        this.list = list;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_sales_parent against the parent without attaching it, leaving that to the
        // RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sales_parent, parent, false);
        return new SalesListParentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SalesListParentHolder) {
            SalesListParentHolder salesListParentHolder = (SalesListParentHolder) holder;

            // A new layout manager and child adapter are created on every bind. A reused holder
            // therefore has its nested list rebuilt for the new group instead of keeping the
            // previous group's rows.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            // The title is read from element 0, so an empty group throws
            // IndexOutOfBoundsException.
            salesListParentHolder.tv_name.setText(list.get(position).get(0).getContent());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            salesListParentHolder.salesList.setLayoutManager(linearLayoutManager);

            SalesListChildAdapter salesListChildAdapter = new SalesListChildAdapter(mContext, list.get(position));
            salesListParentHolder.salesList.setAdapter(salesListChildAdapter);

        }
    }

    @Override
    public int getItemCount() {
        // Counts groups, not answers.
        return list.size();
    }

    /**
     * Holds the title view and the nested RecyclerView of one group, found once when the holder is
     * created.
     */
    class SalesListParentHolder extends RecyclerView.ViewHolder{
        View itemView;
        TextView tv_name;
        RecyclerView salesList;

        public SalesListParentHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            salesList = (RecyclerView) itemView.findViewById(R.id.sales_list);

        }

    }
}
